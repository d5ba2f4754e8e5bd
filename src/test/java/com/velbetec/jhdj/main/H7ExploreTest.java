package com.velbetec.jhdj.main;

import org.junit.Test;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class H7ExploreTest extends BrowseTest {

	static String res;

	static void get(String url) {
		res = null;
		x.http().get(new RequestParams(url), new Callback.CommonCallback<String>() {
			public void onSuccess(String r) { res = "OK " + r.substring(0, Math.min(300, r.length())); }
			public void onError(Throwable ex, boolean b) { res = "ERR " + ex; }
			public void onCancelled(CancelledException c) {}
			public void onFinished() {}
		});
		waitFor(() -> res != null);
		System.out.println("URL " + url + "\n  -> " + res);
	}

	@Test
	public void explore() {
		get("http://127.0.0.1:8088/goods/list/&brand=三只松鼠&page=1");
		get("http://127.0.0.1:8088/goods/list/&price=0 - 10&page=1");
		get("http://127.0.0.1:8088/goods/list/&order=sales asc&page=1");
		get("http://127.0.0.1:8088/goods/list/&brand=%E4%B8%89%E5%8F%AA%E6%9D%BE%E9%BC%A0&page=1");
	}
}
