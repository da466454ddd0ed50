package com.calverel.framework.commons.util;

import com.calverel.framework.commons.Const;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.LocaleResolver;
import org.springframework.web.servlet.support.RequestContextUtils;

public class LocaleUtil {
    private final static transient Logger logger = LoggerFactory.getLogger(LocaleUtil.class);

    private static final Locale KOREA_LOCALE = Locale.KOREA;
    private static final String KOREAN_LANGUAGE_STRING = "KO";

    /**
     * locale set/get start... 유의... 상세 내용 아래부분
     */
    public static Locale getLocale(HttpServletRequest request) {
        // Uses the resolver the framework registers for the request, so getLocale and setLocale
        // read and write the same place.
        LocaleResolver localeResolver = RequestContextUtils.getLocaleResolver(request);
        return localeResolver.resolveLocale(request);
    }

    public static void setLocale(HttpServletRequest request, HttpServletResponse response, Locale locale) {
        LocaleResolver localeResolver = RequestContextUtils.getLocaleResolver(request);
        localeResolver.setLocale(request, response, locale);
    }
    /**
     * locale set/get end...유의...
     */

    /**
     * set multi language page
     */
    public static void setMultiLanguagePage(HttpServletRequest request) {
        // The two attributes exclude each other: setting one removes the other. The skip attribute
        // always wins in checkAndSetKoreanLocale.
        request.removeAttribute("koreanLanguagePage");
        request.setAttribute("skipCheckAndSetKoreanLocale", true);
    }

    /**
     * set korean language
     */
    public static void setKoreanLanguagePage(HttpServletRequest request) {
        request.removeAttribute("skipCheckAndSetKoreanLocale");
        request.setAttribute("koreanLanguagePage", true);
    }

    /**
     * 요청에 설정된 locale 정보가 한국어가 아니면 무조건 한국어로 변환.
     * <ul>
     * <li>"한국어제외로케일처리안함" 형과같이 설정된 경우 무조건 스킵처리
     * </ul>
     */
    public static void checkAndSetKoreanLocale(HttpServletRequest request, HttpServletResponse response, boolean ignoreErrorPage) {
        // Without both request and response the locale cannot be stored, so nothing is done.
        if (request == null || response == null) {
            return;
        }

        // 한국어 제외 페이지는 언어체크 제외
        if (request.getAttribute("skipCheckAndSetKoreanLocale") != null) {
            logger.trace("skipCheckAndSetKoreanLocale ");
            return;
        }

        // 에러 페이지인 경우 언어체크를 하지 않는다.
        if (!ignoreErrorPage && request.getAttribute(Const.HTTP_ATTRIBUTE_KEY_ERROR_CODE) != null) {
            logger.trace("ERROR PAGE ");
            return;
        }

        logger.trace("START CHECK KOREAN LOCALE ");
        // Checks run in order: skip attribute, then error page (unless ignoreErrorPage is true),
        // then language.
        Locale locale = RequestContextUtils.getLocale(request);
        // locale이 설정되지 않았거나 한국어 이외의 경우, 한국어 로케일로 설정한다
        if (locale == null || !(KOREAN_LANGUAGE_STRING.equalsIgnoreCase(locale.getLanguage()))) {
            // Locale.getLanguage() returns lower case "ko", hence equalsIgnoreCase against "KO".
            // Any other language, or none, is replaced by Locale.KOREA.
            setLocale(request, response, KOREA_LOCALE);
            logger.trace("LOCALE IS NULL THEN SET KOREAN LOCALE ");
        }
    }

    /**
     * 에러 페이지는 제외하고 요청의 로케일이 한국어가 아니면 한국어로 설정한다.
     */
    public static void checkAndSetKoreanLocale(HttpServletRequest request, HttpServletResponse response) {
        checkAndSetKoreanLocale(request, response, false);
    }

}
