package com.valvinor.texas;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;
import com.valvinor.texas.manager.WebViewManager;
import com.valvinor.texas.sns.weixin.WeiXinAPICall;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts MainActivity as Android does. The app keeps its state in statics, so what an earlier
 * test left open is closed first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;
	/** Each request the test server got: its path and query, a newline, its body (ISO-8859-1). */
	protected final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
	private HttpServer server;

	@Before
	public void startGame() {
		WeiXinAPICall.getInstance().removeAppApi();
		WebViewManager.removeNormalWebView();
		WebViewManager.removeBannerWebView();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void stopServer() {
		if (server != null)
			server.stop(0);
	}

	/** The values that Lua function func was called with. */
	protected static List<String> lua(int func) {
		List<String> values = new ArrayList<>();
		String prefix = "call " + func + " ";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge"))
			if (item.msg.startsWith(prefix))
				values.add(item.msg.substring(prefix.length()));
		return values;
	}

	protected static boolean logged(String tag, String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.equals(msg))
				return true;
		return false;
	}

	/** Starts a server on 127.0.0.1 that answers every request with status and body; returns its base url. */
	protected String serve(final int status, final String body) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] in = exchange.getRequestBody().readAllBytes();
			byte[] out = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, out.length);
			exchange.getResponseBody().write(out);
			exchange.close();
			requests.add(exchange.getRequestURI() + "\n" + new String(in, StandardCharsets.ISO_8859_1));
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Runs the main looper until done holds, for work that worker threads post to it. */
	protected static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The views of type type under root. */
	protected static <T extends View> List<T> find(View root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root))
			found.add(type.cast(root));
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				found.addAll(find(((ViewGroup) root).getChildAt(i), type));
		return found;
	}
}
