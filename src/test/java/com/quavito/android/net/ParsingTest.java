/*
 * Unit-level checks that need no screens. They cover how DeliverParser unwraps an answer and what
 * the list and shop parsers do when data is missing. They also cover the rules for image addresses
 * and points, and how HttpURL with RequestParam builds an encoded address. The last two tests
 * check that RequestManager keeps one queue and that parallel deliveries do not mix up their
 * parsers. The class runs under the Robolectric runner directly rather than extending
 * ShopTestCase.
 */
package com.quavito.android.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.volley.RequestQueue;
import com.quavito.android.bizz.parser.NGLoginParser;
import com.quavito.android.bizz.parser.SMSCodeParser;
import com.quavito.android.model.home.bean.NGProduct;
import com.quavito.android.model.home.bean.NGShop;
import com.quavito.android.model.mall.parser.NGCatalogListParser;
import com.quavito.android.model.mall.parser.NGProductListParser;
import com.quavito.android.model.mall.parser.NGStoreInfoParser;
import com.quavito.android.model.pcenter.bean.NGUser;
import com.quavito.android.net.pscontrol.DeliverParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The answer envelope, the parsers' rules, the request address and the queue the screens rely on. */
@RunWith(RobolectricTestRunner.class)
public class ParsingTest {

	/**
	 * deliverJson takes the parser's fully qualified class name as a string, and each call uses a
	 * new DeliverParser from the factory.
	 */
	private static Object deliver(Class<?> parser, String json) {
		return DeliverParser.newDeliverParser().deliverJson(parser.getName(), json);
	}

	@Test
	public void theEnvelopeHandsOnDataOrTheWholeAnswerOrTheMessage() {
		// With code 0 and an object in data, the login parser builds an NGUser from that object.
		NGUser user = (NGUser) deliver(NGLoginParser.class, "{\"code\":0,\"msg\":\"\",\"data\":{\"id\":\"7\",\"nickname\":\"阿七\",\"phone\":\"13900000007\"}}");
		assertEquals("7", user.getId());
		assertEquals("阿七", user.getNickname());
		// data that is not an object: the parser reads the whole answer
		assertEquals("验证码已发送", deliver(SMSCodeParser.class, "{\"code\":0,\"msg\":\"验证码已发送\",\"data\":\"\"}"));
		// An array in data reaches the product list parser, which turns two entries into two
		// items.
		assertEquals(2, ((List<?>) deliver(NGProductListParser.class, "{\"code\":0,\"data\":[{\"id\":\"1\"},{\"id\":\"2\"}]}")).size());
		// a refusal, or no code at all, gives the message
		assertEquals("手机号或密码错误", deliver(NGLoginParser.class, "{\"code\":5,\"msg\":\"手机号或密码错误\",\"data\":\"\"}"));
		// An answer with no code field is treated like a refusal and gives the msg text.
		assertEquals("出错了", deliver(NGLoginParser.class, "{\"msg\":\"出错了\"}"));
		// no parser, an unknown parser, or no answer give nothing
		assertNull(DeliverParser.newDeliverParser().deliverJson(null, "{\"code\":0}"));
		assertNull(DeliverParser.newDeliverParser().deliverJson("com.quavito.android.NoSuchParser", "{\"code\":0}"));
		assertNull(deliver(NGLoginParser.class, ""));
	}

	@Test
	public void listsAndShopsWithoutTheirDataGiveNothing() {
		// Without data, the catalog list parser gives null but the product list parser gives an
		// empty list. The store parser gives null when plist is missing, even if a shop is
		// present.
		assertNull(deliver(NGCatalogListParser.class, "{\"code\":0,\"msg\":\"\"}"));
		assertTrue(((List<?>) deliver(NGProductListParser.class, "{\"code\":0,\"msg\":\"\"}")).isEmpty());
		assertNull(deliver(NGStoreInfoParser.class, "{\"code\":0,\"data\":{\"shop\":{\"id\":\"1\"}}}"));
	}

	@Test
	public void productPicturesAndPointsFollowTheirRules() {
		// The first image name "201506ab.jpg" is filed under a folder named after its first six
		// characters. The point "117.25,31.85" is split on the comma, with the first part stored
		// as latitude and the second as longitude. The second product's "abcdef" gives no image,
		// and a point with one part gives no latitude.
		List<?> list = (List<?>) deliver(NGProductListParser.class,
				"{\"code\":0,\"data\":[{\"id\":\"1\",\"g_img\":\"201506ab.jpg\",\"point\":\"117.25,31.85\"},"
						+ "{\"id\":\"2\",\"g_img\":\"abcdef\",\"point\":\"117.25\"}]}");
		NGProduct first = (NGProduct) list.get(0);
		assertEquals("http://img.example/201506/201506ab.jpg", first.getImgUrl());
		assertEquals("117.25", first.getShop().getLatitude());
		assertEquals("31.85", first.getShop().getLongitude());
		NGProduct second = (NGProduct) list.get(1);
		assertNull(second.getImgUrl());
		assertNull(second.getShop().getLatitude());
		// in a shop's product list six characters are enough
		NGShop shop = (NGShop) deliver(NGStoreInfoParser.class,
				"{\"code\":0,\"data\":{\"shop\":{\"id\":\"1\"},\"plist\":[{\"goodsid\":\"9\",\"g_img\":\"abcdef\"}]}}");
		// The shop's product list accepts the same six-character name that the product list
		// rejects, using it as both the folder and the file. Products there take their id from
		// goodsid.
		assertEquals("http://img.example/abcdef/abcdef", shop.getProducts().get(0).getImgUrl());
		assertEquals("9", shop.getProducts().get(0).getId());
	}

	@Test
	public void theAddressCarriesEncodedParametersInOrder() {
		HttpURL url = new HttpURL();
		url.setBaseUrl("http://api.shop.example:8090/index/fwsearch.html");
		// The space and the & in the value are percent-encoded as UTF-8, with the space as %20 and
		// & as %26. Parameters keep the order in which they were added.
		url.addParamKey("keyword").addParamValue("双人 套餐&");
		url.addParamKey("start").addParamValue("0");
		RequestParam param = new RequestParam();
		param.setmHttpURL(url);
		assertEquals("http://api.shop.example:8090/index/fwsearch.html?keyword=%E5%8F%8C%E4%BA%BA%20%E5%A5%97%E9%A4%90%26&start=0",
				param.buildRequestUrl());
		url.addParamKey("limit");
		// Once a key has no value, the whole address becomes null rather than being built partly.
		assertNull("a key without its value", param.buildRequestUrl());
		HttpURL empty = new HttpURL();
		assertNull(empty.toString());
	}

	@Test
	public void everyRequestGoesThroughOneQueue() {
		// The queue seen after the first request must be the same object after the second, so
		// RequestManager creates it only once.
		HttpURL url = new HttpURL();
		url.setBaseUrl("http://api.shop-demo.example:8090/index/index.html");
		RequestParam param = new RequestParam();
		param.setmHttpURL(url);
		RequestManager.request(RuntimeEnvironment.getApplication(), answer -> { }, error -> { }, param);
		RequestQueue queue = RequestManager.getRequestQueue();
		RequestManager.request(RuntimeEnvironment.getApplication(), answer -> { }, error -> { }, param);
		assertSame(queue, RequestManager.getRequestQueue());
	}

	@Test
	public void answersParsedAtOnceEachKeepTheirOwnParser() throws Exception {
		// 5000 tasks run on two threads and alternate two parsers over the same login answer. A
		// task is false if the login parser fails to give an NGUser, or if the SMS parser gives
		// one. Future.get rethrows any exception from a task.
		String login = "{\"code\":0,\"msg\":\"\",\"data\":{\"id\":\"7\"}}";
		ExecutorService threads = Executors.newFixedThreadPool(2);
		List<Future<Boolean>> right = new ArrayList<>();
		for (int i = 0; i < 5000; i++) {
			Class<?> parser = i % 2 == 0 ? NGLoginParser.class : SMSCodeParser.class;
			right.add(threads.submit(() -> (deliver(parser, login) instanceof NGUser) == (parser == NGLoginParser.class)));
		}
		threads.shutdown();
		for (Future<Boolean> each : right) {
			assertTrue(each.get());
		}
	}
}
