/*
 * Turns a handler exception into an error answer. The exception is logged unless a BaseException
 * asks not to be, and then an ExceptionResultVo is built and handed to an output maker. The
 * extractor and output maker lists are copied and sorted by Spring's order when set, so their
 * order decides which one wins. Returning null leaves the exception to the next
 * HandlerExceptionResolver, since Spring MVC tries resolvers in order.
 */
package com.calverel.framework.commons.exception.processor;

import com.calverel.framework.commons.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.OrderComparator;
import org.springframework.core.Ordered;
import org.springframework.util.ObjectUtils;
import org.springframework.web.servlet.HandlerExceptionResolver;
import org.springframework.web.servlet.ModelAndView;

/**
 * Runs the exception processing chain: the first supporting error code extractor, the message
 * finder, the additional-info maker, then the first output maker that supports the request. When
 * no output maker does, the exception is left to the next resolver.
 */
public class ExceptionProcessResolver implements HandlerExceptionResolver, Ordered {
	private final transient Logger logger = LoggerFactory.getLogger(ExceptionProcessResolver.class);

	/**
	 * LOWEST_PRECEDENCE by default places this resolver after the others, unless setOrder gives a
	 * lower value.
	 */
	private int order = Ordered.LOWEST_PRECEDENCE;
	private List<IErrorCodeExtractor> errorCodeExtractors = new ArrayList<IErrorCodeExtractor>();
	private IErrorMessageFinder errorMessageFinder;
	private IAdditionalErrorInfomationMaker additionalErrorInfomationMaker;
	private List<IExceptionOutputMaker> exceptionOutputMakers = new ArrayList<IExceptionOutputMaker>();
	/**
	 * Passed to every extractor call. setErrorProps replaces this object rather than copying it.
	 */
	private Properties errorProps = new Properties();
	private String applicationLanguage;
	private String baseBizClass;
	private String errorViewName;

	@Override
	public ModelAndView resolveException(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
		// Only a BaseException whose isDoNotWriteErrorLog is true skips this log. Every other
		// exception is logged with its stack trace before any processing.
		if (!(ex instanceof BaseException && ((BaseException) ex).isDoNotWriteErrorLog())) {
			logger.error(ex.toString(), ex);
		}
		try {
			// An exception from building the result or making the output is caught and logged
			// below. The method then returns null and the original exception goes on to the next
			// resolver.
			ExceptionResultVo vo = makeExceptionResult(request, ex);
			for (IExceptionOutputMaker outputMaker : exceptionOutputMakers) {
				// Only the first supporting maker runs. When it returns something other than a
				// ModelAndView, an empty ModelAndView tells DispatcherServlet that the exception
				// is handled with nothing to render.
				if (outputMaker.isSupported(request, vo)) {
					Object output = outputMaker.makeOutput(request, response, vo);
					// A maker that wrote the response itself returns no ModelAndView.
					return (output instanceof ModelAndView) ? (ModelAndView) output : new ModelAndView();
				}
			}
		} catch (Exception e) {
			logger.error("[ExceptionProcessResolver] exception processing failed", e);
		}
		// Reached when no maker supports the request or when processing failed.
		return null;
	}

	private ExceptionResultVo makeExceptionResult(HttpServletRequest request, Exception ex) {
		IErrorCodeExtractor extractor = null;
		// Extractors are checked in their sorted order, and the first whose isSupport is true
		// serves every code lookup below.
		for (IErrorCodeExtractor candidate : errorCodeExtractors) {
			if (candidate.isSupport(ex)) {
				extractor = candidate;
				break;
			}
		}
		String errorCode = extractor.findErrorCode(ex, errorProps);
		String convertedErrorCode = extractor.findErrorCodeForSiteErrorCodePolicy(errorCode, ex, errorProps);

		ExceptionResultVo vo = new ExceptionResultVo();
		vo.setErrorCode(errorCode);
		vo.setConvertedErrorCode(convertedErrorCode);
		// nullSafeEquals makes two null codes count as unchanged.
		vo.setErrorCodeChanged(!ObjectUtils.nullSafeEquals(errorCode, convertedErrorCode));
		vo.setOrgErrorCode(extractor.findOriginErrorCode(convertedErrorCode, errorCode, ex, errorProps));
		vo.setReturnServiceId(extractor.getReturnServiceId(ex));
		vo.setErrorMessage(errorMessageFinder.findErrorMessage(request, ex, applicationLanguage, errorCode));
		vo.setConvertedErrorMessage(errorMessageFinder.findConvertedErrorMessage(request, ex, applicationLanguage, errorCode, convertedErrorCode));
		vo.setOrgErrorMessage(errorMessageFinder.findOrginErrorMessage(request, ex, applicationLanguage, errorCode, convertedErrorCode));
		vo.setException(ex);
		// The type is the BaseException's type enum name, or otherwise the exception's fully
		// qualified class name, such as java.lang.IllegalStateException.
		vo.setErrorType((ex instanceof BaseException) ? ((BaseException) ex).getType().name() : ex.getClass().getName());
		vo.setBaseBizClass(baseBizClass);
		vo.setErrorViewName(errorViewName);
		// The additional-info maker's return value, not necessarily the same vo, becomes the
		// result.
		return additionalErrorInfomationMaker.setAdditionalErrorInfo(request, ex, vo);
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setErrorCodeExtractors(List<IErrorCodeExtractor> errorCodeExtractors) {
		this.errorCodeExtractors = new ArrayList<IErrorCodeExtractor>(errorCodeExtractors);
		// OrderComparator sorts Ordered elements by getOrder, lowest first, and puts the others
		// last. The copy leaves the caller's list untouched.
		OrderComparator.sort(this.errorCodeExtractors);
	}

	public void setErrorMessageFinder(IErrorMessageFinder errorMessageFinder) {
		this.errorMessageFinder = errorMessageFinder;
	}

	public void setAdditionalErrorInfomationMaker(IAdditionalErrorInfomationMaker additionalErrorInfomationMaker) {
		this.additionalErrorInfomationMaker = additionalErrorInfomationMaker;
	}

	public void setExceptionOutputMakers(List<IExceptionOutputMaker> exceptionOutputMakers) {
		this.exceptionOutputMakers = new ArrayList<IExceptionOutputMaker>(exceptionOutputMakers);
		OrderComparator.sort(this.exceptionOutputMakers);
	}

	public void setErrorProps(Properties errorProps) {
		this.errorProps = errorProps;
	}

	public void setApplicationLanguage(String applicationLanguage) {
		this.applicationLanguage = applicationLanguage;
	}

	public void setBaseBizClass(String baseBizClass) {
		this.baseBizClass = baseBizClass;
	}

	public void setErrorViewName(String errorViewName) {
		this.errorViewName = errorViewName;
	}
}
