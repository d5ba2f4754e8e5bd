/*
 * Robolectric tests of the core framework as reached through the manifest's application: the app
 * config writes to the SharedPreferences file "jhdj", keeps typed values and reads objects back
 * field by field, and the layout loader turns layout names into R ids. All tests share the config
 * object returned by getAPP().
 */
package com.velbetec.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.velbetec.core.app.JCXApplication;
import com.velbetec.core.config.JCXConfig;
import com.velbetec.core.exception.GXPNoSuchLayoutException;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.profile.model.domain.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

	@Test
	public void manifestApplicationIsJhdjAppWithConfigNamedAfterPackage() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof JhdjApp);
		// The value set through the config must appear in the private preferences named "jhdj",
		// which ties the config to that file name.
		JCXApplication.getAPP().getAppConfig().setString("JSESSIONID", "abc");
		assertEquals("abc", RuntimeEnvironment.getApplication()
				.getSharedPreferences("jhdj", Context.MODE_PRIVATE).getString("JSESSIONID", null));
	}

	@Test
	public void configStoresTypedValuesAndObjectsFieldByField() {
		JCXConfig config = JCXApplication.getAPP().getAppConfig();
		config.setInt("liulanjilu", 3);
		config.setDouble("location_latitude", 30.25);
		config.setBoolean("isLocation", true);
		assertEquals(3, config.getInt("liulanjilu", 0));
		assertEquals(30.25, config.getDouble("location_latitude", 0d), 0);
		assertTrue(config.getBoolean("isLocation", false));
		// A key never set returns the default passed in.
		assertEquals("def", config.getString("location_city", "def"));

		// Before any setConfig, getConfig still builds a User, with an empty sessionid and
		// userType 0.
		User fresh = config.getConfig(User.class);
		assertEquals("", fresh.sessionid);
		assertEquals(0, fresh.userType);

		User user = new User();
		user.sessionid = "s1";
		user.userName = "buyer";
		user.userType = 1;
		config.setConfig(user);
		User read = config.getConfig(User.class);
		assertEquals("s1", read.sessionid);
		assertEquals("buyer", read.userName);
		assertEquals(1, read.userType);

		// A null field written and read back comes out as "", not as the earlier "s1".
		user.sessionid = null;
		config.setConfig(user);
		assertEquals("", config.getConfig(User.class).sessionid);
		// This passes whenever that key does not still hold "s1", so it holds however setConfig
		// names its keys.
		assertFalse(config.getString("User.sessionid", "gone").equals("s1"));
	}

	@Test
	public void layoutLoaderFindsLayoutByNameAndRefusesUnknownName() throws Exception {
		assertEquals(R.layout.toast, JCXApplication.getAPP().getLayoutLoader().getLayoutID("toast"));
		// An unknown name must throw GXPNoSuchLayoutException; fail() runs only if no exception is
		// thrown.
		try {
			JCXApplication.getAPP().getLayoutLoader().getLayoutID("no_such_layout");
			fail();
		} catch (GXPNoSuchLayoutException expected) {
		}
	}
}
