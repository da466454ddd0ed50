/*
 * Sends a mail through MailSendUtil to a GreenMail SMTP server on localhost port 25, started and
 * stopped around each test, and inspects the single message it receives. The checks cover subject,
 * sender name, recipient, HTML content type, body and UTF-8 charset. They then confirm that an
 * instance built with another host address sends there and not to the running server.
 */
package com.calverel.framework.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MailSendUtilTest {

	private GreenMail smtp;

	@Before
	public void startSmtp() {
		// MailSendUtil sends to port 25 of its host
		smtp = new GreenMail(new ServerSetup(25, "localhost", ServerSetup.PROTOCOL_SMTP));
		// If port 25 cannot be bound, the server does not start and the test cannot run.
		smtp.start();
	}

	@After
	public void stopSmtp() {
		smtp.stop();
	}

	@Test
	public void sendsAnHtmlMail() throws Exception {
		new MailSendUtil().sendMail("noreply@example.com", "관리자", "kim@example.com", "김철수", "가입 안내", "<b>환영합니다</b>");

		MimeMessage[] received = smtp.getReceivedMessages();
		assertEquals(1, received.length);
		assertEquals("가입 안내", received[0].getSubject());
		assertEquals("관리자", ((InternetAddress) received[0].getFrom()[0]).getPersonal());
		assertEquals("kim@example.com", ((InternetAddress) received[0].getAllRecipients()[0]).getAddress());
		assertTrue(received[0].getContentType().startsWith("text/html"));
		assertEquals("<b>환영합니다</b>", received[0].getContent());
		// The charset is read from the raw headers, since getContentType is only checked for its
		// text/html start.
		assertTrue(GreenMailUtil.getHeaders(received[0]).contains("charset=UTF-8"));

		// another instance sends to its own host, where nothing listens
		try {
			new MailSendUtil("127.0.0.2").sendMail("noreply@example.com", "관리자", "kim@example.com", "김철수", "제목", "본문");
			fail("sent through the first instance's host");
		} catch (MessagingException expected) {
		}
		// The count staying at 1 shows the second mail never reached this server.
		assertEquals(1, smtp.getReceivedMessages().length);
	}
}
