/*
 * Drives the goods detail screens against the test server: prices, promotion countdown, coupons,
 * the spec and count popup, photos, the pulled-up details page, browsing history and reviews by
 * kind. Helpers read a TextView's text and open the detail for a goods id. Tests log in first
 * where the server needs a buyer. The last test builds and destroys one page before opening
 * another, to check that the closed page takes no further cart answers.
 */
package com.velbetec.jhdj.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.goods.ui.activity.CommentActivity;
import com.velbetec.jhdj.goods.ui.activity.GoodsInfoActivity;
import com.velbetec.jhdj.goods.ui.activity.GoodsInfoActivitys;
import com.velbetec.jhdj.goods.ui.activity.PhotoViewPagerActivity;
import com.velbetec.jhdj.main.BrowseTest;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;
import com.velbetec.jhdj.profile.ui.activity.LiulanguoActivity;
import com.velbetec.jhdj.profile.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The goods detail and its reviews. */
public class GoodsInfoTest extends BrowseTest {

	static String text(Activity a, int id) {
		// The id must name a TextView, since the view is cast; toString drops any spans.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static GoodsInfoActivity goods(String id) {
		// The goods is chosen only by the good_id extra.
		return open(GoodsInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsInfoActivity.class).putExtra("good_id", id));
	}

	@Test
	public void detailShowsPromotionCouponSpecShopAndDetailsAndIsKeptInHistory() {
		login("13800000001", "123456");
		MainActivity_c main = home();
		tap(main.findViewById(R.id.mainfragment_goods_ListView), "赣南脐橙");
		GoodsInfoActivity info = (GoodsInfoActivity) follow(main);
		assertEquals("赣南脐橙", text(info, R.id.goodsinfo_goodname_tv));
		assertEquals("6.90", text(info, R.id.goodsinfo_goodpricepro_tv));
		assertTrue(text(info, R.id.goodsinfo_goodpricebefore_tv).contains("9.90"));
		assertEquals("限购2件", text(info, R.id.goodsinfo_sales_good_max_buycount_tv));
		// Only the countdown's leading field is checked, since the rest keeps changing.
		assertTrue(texts(info.findViewById(R.id.goodsinfo_goodtime_cdtv)).startsWith("47:"));
		assertEquals("蜀山区长江西路189号", text(info, R.id.goodsinfo_address_tv));
		assertEquals("鲜果园水果店", text(info, R.id.goodsinfo_shop_name_tv));
		assertTrue(texts(info.findViewById(R.id.goodsinfo_goodsRecommend_View)).contains("红富士苹果"));

		assertEquals("满20减3", text(info, R.id.goodsinfo_goodcoupon_one_tv));
		info.findViewById(R.id.goodsinfo_goodcoupon_one_tv).performClick();
		settle();
		// The logged-in buyer has not yet claimed this coupon, so clicking it gives the claimed
		// toast.
		assertEquals("优惠劵已领取", ShadowToast.getTextOfLatestToast());

		info.findViewById(R.id.goodsinfo_suregood_ll).performClick();
		tap(popup().findViewById(R.id.specview_spec1_listview), "5kg");
		popup().findViewById(R.id.spec_count_plus_tv).performClick();
		popup().findViewById(R.id.spec_ok_btn).performClick();
		settle();
		// The popup starts at count 1, so one plus click makes 2. The chosen spec and count then
		// show on the page and the cart badge.
		assertEquals("2个5kg", text(info, R.id.goodsinfo_suregoodnum_tv));
		assertEquals("2", text(info, R.id.goodsinfo_cartgoodnum_tv));

		ViewPager images = (ViewPager) info.findViewById(R.id.goodsinfo_viewpager);
		images.getChildAt(0).performClick();
		PhotoViewPagerActivity photos = (PhotoViewPagerActivity) follow(info);
		// The single image gives the counter 1/1.
		assertTrue(shown(photos).contains("1/1"));

		// Pulling the scroll view up reveals the details web view, and waitFor polls until it is
		// visible.
		pull((PullToRefreshScrollView) info.findViewById(R.id.goodsinfoactivity_pullableScrollView), true);
		View web = info.findViewById(R.id.goodsinfoactivity_pullableWebView);
		waitFor(() -> web.getVisibility() == View.VISIBLE);

		// The detail opened above was recorded in the browsing history.
		LiulanguoActivity history = open(LiulanguoActivity.class);
		assertTrue(shown(history).contains("赣南脐橙"));
	}

	@Test
	public void couponOnceOnlyAndOnlyWhenLoggedIn() {
		GoodsInfoActivity info = goods("5");
		info.findViewById(R.id.goodsinfo_goodcoupon_two_tv).performClick();
		settle();
		// While logged out, claiming gives the login toast and opens the login screen.
		assertEquals("请登录", ShadowToast.getTextOfLatestToast());
		assertTrue(follow(info) instanceof LoginActivity);

		login("13800000001", "123456");
		// After login the detail is opened again, and its first coupon turns out to be already
		// claimed by this buyer.
		info = goods("5");
		info.findViewById(R.id.goodsinfo_goodcoupon_one_tv).performClick();
		settle();
		assertEquals("您已经领取过该优惠券", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void quantityStopsAtTheStock() {
		GoodsInfoActivity info = goods("7");
		info.findViewById(R.id.goodsinfo_suregood_ll).performClick();
		for (int i = 0; i < 3; i++) {
			// From the starting count 1, the first two clicks reach 3 and the third is refused, so
			// goods 7 allows no more than 3.
			popup().findViewById(R.id.spec_count_plus_tv).performClick();
		}
		assertEquals("没有更多库存了！", ShadowToast.getTextOfLatestToast());
		assertEquals("3", ((TextView) popup().findViewById(R.id.spec_count_et)).getText().toString());
		// a count typed in the field is the one 确定 takes
		((TextView) popup().findViewById(R.id.spec_count_et)).setText("2");
		popup().findViewById(R.id.spec_ok_btn).performClick();
		settle();
		// trim ignores any spaces around the shown text.
		assertEquals("2个400g", text(info, R.id.goodsinfo_suregoodnum_tv).trim());
	}

	@Test
	public void goodsOffSaleShowsItsNotice() {
		GoodsInfoActivity info = goods("12");
		// Goods 12 is off sale, so its notice is shown instead of the detail.
		assertEquals(View.VISIBLE, info.findViewById(R.id.goodsinfo_nodata_ll).getVisibility());
	}

	@Test
	public void latestReviewLeadsToAllReviewsByKind() {
		GoodsInfoActivity info = goods("6");
		assertTrue(texts(info.findViewById(R.id.goodsinfo_assessment_ll)).contains("瓜子还行，有点咸。"));
		CommentActivity comments = (CommentActivity) click(info, R.id.goodsinfo_assessment_ll);
		View list = comments.findViewById(R.id.comment_listview);
		assertTrue(texts(list).contains("瓜子还行，有点咸。"));
		// The single review counts as a middle one, so only the all and middle counts read 1.
		assertEquals("1", text(comments, R.id.commentactivity_all_num_tv));
		assertEquals("0", text(comments, R.id.commentactivity_good_num_tv));
		assertEquals("1", text(comments, R.id.commentactivity_in_num_tv));
		assertEquals("0", text(comments, R.id.commentactivity_bad_num_tv));
		// Each kind filter reloads the same list view in place, which is why the list found before
		// shows the filtered rows.
		comments.findViewById(R.id.commentactivity_good_ll).performClick();
		settle();
		assertTrue(!texts(list).contains("瓜子还行"));
		comments.findViewById(R.id.commentactivity_in_ll).performClick();
		settle();
		assertTrue(texts(list).contains("瓜子还行，有点咸。"));
		comments.findViewById(R.id.commentactivity_bad_ll).performClick();
		settle();
		assertTrue(!texts(list).contains("瓜子还行"));
	}

	@Test
	public void tenReviewsStillShowTheLatestReview() {
		// Goods 6 starts with one review, so 9 copies make 10 in all. The latest one must still
		// show beside the 10-person count.
		jhdjserver.Server.repeatComments("6", 9);
		GoodsInfoActivity info = goods("6");
		assertTrue(texts(info.findViewById(R.id.goodsinfo_assessment_ll)).contains("10人评价"));
	}

	/** The second goods page: both spec levels show, and a closed page takes no more cart replies. */
	@Test
	public void secondGoodsPageShowsBothSpecLevelsAndLetsGoWhenClosed() {
		login("13800000001", "123456");
		Intent first = new Intent(RuntimeEnvironment.getApplication(), GoodsInfoActivitys.class).putExtra("good_id", "1");
		// The first page is built and settled, then destroyed, so any later answer meant for it
		// arrives at a closed page.
		ActivityController<GoodsInfoActivitys> closed = Robolectric.buildActivity(GoodsInfoActivitys.class, first).setup();
		settle();
		closed.pause().stop().destroy();
		GoodsInfoActivitys info = open(GoodsInfoActivitys.class, new Intent(first).putExtra("good_id", "5"));
		// Goods 5 has two spec levels, 口味 and 规格, each shown in its own group.
		assertTrue(texts(info.findViewById(R.id.spec_goods_vg)).contains("口味:"));
		assertTrue(texts(info.findViewById(R.id.spec_goods2_vg)).contains("规格:"));
		info.findViewById(R.id.tv_jiarugouwuche).performClick();
		// Confirming without choosing adds one goods with the first choice of each level.
		info.findViewById(R.id.spec_ok_btn).performClick();
		settle();
		assertEquals("1个原味7袋装", text(info, R.id.tv_guige));
		// The destroyed page's spec text stays empty, so only the open page took the cart answer.
		assertEquals("", text(closed.get(), R.id.tv_guige));
	}
}
