/*
 * Wraps Spring's DispatcherServlet so that every request passes through two framework processors
 * and one shared interceptor. doService runs the pre-setting processor, and getHandler appends the
 * interceptor to the chain the mappings return. The interceptor's postHandle picks the view and
 * then runs the response processor. The page move strategy is looked up once, when the context's
 * strategies are initialized.
 */
package com.calverel.framework.web.servlet;

import com.calverel.framework.commons.Const;
import com.calverel.framework.commons.processor.IProcessor;
import com.calverel.framework.commons.processor.PreSettingProcessor;
import com.calverel.framework.commons.processor.ResponseDataProcessor;
import com.calverel.framework.web.servlet.view.IPageMoveStrategy;
import com.calverel.framework.web.servlet.view.XmlMarshallingView;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.ApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.HandlerExecutionChain;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;
import org.springframework.web.servlet.view.json.MappingJacksonJsonView;

/**
 * Runs the framework's request pipeline. PreSettingProcessor runs before handler mapping, so
 * DataSetHandlerMapping sees the service id and type. After the handler returns, and before the
 * view renders, a cmd answer renders its model as JSON, an xml answer as XML, and a page move gets
 * the view name of the context's IPageMoveStrategy bean; then ResponseDataProcessor runs.
 */
public class FrameworkDispatcherServlet extends DispatcherServlet {

	/**
	 * Created with the servlet and shared by all requests, so per-request data must travel on the
	 * request, not in these objects.
	 */
	private final IProcessor preSettingProcessor = new PreSettingProcessor();
	private final IProcessor responseDataProcessor = new ResponseDataProcessor();
	private IPageMoveStrategy pageMoveStrategy;

	/**
	 * DispatcherServlet calls postHandle only when the handler returned without an exception.
	 */
	private final HandlerInterceptor pageMoveInterceptor = new HandlerInterceptorAdapter() {
		@Override
		public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView mv) throws Exception {
			if (mv != null) {
				setView(mv, request, response);
			}
			// Runs even when the handler returned no ModelAndView, but not after a handler
			// exception, since postHandle is then skipped.
			responseDataProcessor.processor(request, response);
		}
	};

	@Override
	protected void initStrategies(ApplicationContext context) {
		super.initStrategies(context);
		// getBean by type fails the servlet's init when the context has no IPageMoveStrategy bean
		// or more than one.
		pageMoveStrategy = context.getBean(IPageMoveStrategy.class);
	}

	@Override
	protected void doService(HttpServletRequest request, HttpServletResponse response) throws Exception {
		// The pre-setting step runs before super.doService, so what it puts on the request is
		// there for handler mapping, the handler and setView.
		preSettingProcessor.processor(request, response);
		super.doService(request, response);
	}

	@Override
	protected HandlerExecutionChain getHandler(HttpServletRequest request) throws Exception {
		// Handler mappings build a new chain for every request, so adding to it is safe.
		HandlerExecutionChain chain = super.getHandler(request);
		if (chain != null) {
			// Added after the mapping's own interceptors. Spring calls postHandle in reverse
			// order, so this one runs first.
			chain.addInterceptor(pageMoveInterceptor);
		}
		return chain;
	}

	/**
	 * The service type is checked first: DispatcherServlet has already given a ModelAndView without
	 * a view its default view name, which isPageMove would count as a page.
	 */
	private void setView(ModelAndView mv, HttpServletRequest request, HttpServletResponse response) throws Exception {
		Object serviceType = request.getAttribute(Const.MESSAGE_HEADER_KEY_SERVICE_TYPE);
		if (Const.CONST_SERVICE_TYPE_CMD.equals(serviceType)) {
			// A new view for every answer, rendering the model as JSON, as with length and message
			// from echo.
			mv.setView(new MappingJacksonJsonView());
		} else if (Const.CONST_SERVICE_TYPE_XML.equals(serviceType)) {
			mv.setView(new XmlMarshallingView());
		} else if (pageMoveStrategy.isPageMove(mv, request, response)) {
			// The strategy first names the move type for this answer, and then turns the
			// ModelAndView into the real view name for that type.
			String viewName = pageMoveStrategy.makeRealViewName(mv, pageMoveStrategy.getPageMoveType(mv, request, response), request, response);
			// A view object, such as a redirect, has no name to map and stays as it is.
			if (viewName != null) {
				mv.setViewName(viewName);
			}
		}
	}
}
