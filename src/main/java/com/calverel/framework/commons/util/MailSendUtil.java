/*
 * Sends one HTML email to a single recipient over SMTP with JavaMail. The host defaults to
 * localhost. SMTP authentication is switched on only when both a user and a password were given to
 * the constructor. Each sendMail call builds its own Properties and Session, so the instance holds
 * only connection settings and can be reused for several messages.
 */
package com.calverel.framework.commons.util;

import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MailSendUtil {
    protected final Logger logger = LoggerFactory.getLogger(MailSendUtil.class);
    private String host = "localhost";
    private String user = null;
    private String pass = null;

    public MailSendUtil() {}

    public MailSendUtil(final String host) {
        this.host = host;
    }

    public MailSendUtil(final String host, final String user, final String pass) {
        this.host = host;
        this.user = user;
        this.pass = pass;
    }

    public void sendMail(final String mailFrom, final String fromName, final String mailTo, final String toName, final String subject, final String content) throws Exception {
        try {
            Properties props = new Properties();
            // No port is set, so JavaMail uses its default SMTP port 25.
            props.put("mail.smtp.host", host);

            Authenticator auth = null;
            // 계정 정보가 설정된 경우
            if (user != null && pass != null) {
                props.put("mail.smtp.user", user);
                props.put("mail.smtp.auth", "true");

                final String _user = user;
                final String _pass = pass;
                // The Session asks this Authenticator for the credentials when it logs in to the
                // server.
                auth = new Authenticator() {
                    protected PasswordAuthentication getPasswordAuthentication() {
                        return new PasswordAuthentication(_user, _pass);
                    }
                };
            }

            // 이름과 제목은 UTF-8 BASE64로 인코딩한다
            InternetAddress fromAddress = new InternetAddress(mailFrom, MimeUtility.encodeText(fromName, "UTF-8", "B"));
            // encodeText leaves plain ASCII unchanged, so "Kim" stays "Kim", while Korean names
            // become an encoded word of the form =?UTF-8?B?...?=.
            InternetAddress toAddress = new InternetAddress(mailTo, MimeUtility.encodeText(toName, "UTF-8", "B"));

            // Session.getInstance creates a new session rather than reusing the JVM-wide default
            // one. This means instances with different hosts do not share settings.
            Message msg = new MimeMessage(Session.getInstance(props, auth));
            msg.setFrom(fromAddress);
            msg.setRecipients(Message.RecipientType.TO, new InternetAddress[] { toAddress });
            msg.setSubject(MimeUtility.encodeText(subject, "UTF-8", "B"));
            msg.setSentDate(new Date());
            // The body is always labelled as UTF-8 HTML, so the mail client renders plain text
            // given here as HTML.
            msg.setContent(content, "text/html; charset=UTF-8");

            // Transport.send connects, sends and closes, using the Session attached to msg.
            Transport.send(msg);

            if (logger.isDebugEnabled()) {
                // Only the recipient address is logged, never the content.
                logger.debug(mailTo);
                logger.debug("~~~~~~~~~~~~~~~~~~~~~~ [ 메일발송 완료 ] ~~~~~~~~~~~~~~~~~~~~~~");
            }


        } catch(Exception e) {
            // Errors reach the caller as they are, for example MessagingException from sending or
            // UnsupportedEncodingException from name encoding.
            throw e;
        }

    }
}
