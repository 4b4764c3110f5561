/*
 * Checks the DbUtils store on a Robolectric application: cart rows and search-history rows are
 * saved, found through Selector conditions, updated, deleted by a WhereBuilder condition and read
 * back ordered and limited. Every test writes through the shared db field and reads back through
 * it. Its row counts take each table as empty when the test begins.
 */
package com.dalrevex.xiaotaotao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.androidquery.db.sqlite.Selector;
import com.androidquery.db.sqlite.WhereBuilder;
import com.androidquery.util.DbUtils;
import com.dalrevex.xiaotaotao.Mode.PosterImg;
import com.dalrevex.xiaotaotao.bean.GoodsEntity;
import com.dalrevex.xiaotaotao.bean.StoreHistoryEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The local store the cart, the search history and the poster cache rest on. */
@RunWith(RobolectricTestRunner.class)
public class DbUtilsTest {
	/**
	 * Opened on the Robolectric application context; the counts asserted below expect no rows left
	 * from other tests.
	 */
	private final DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication());

	/**
	 * Saves one cart row with quantity "1" and price "12.5", varying only goods id, shop id and
	 * the checked flag, so lookups can tell rows apart by those three columns.
	 */
	private void goods(String id, String shop, int checked) throws Exception {
		GoodsEntity g = new GoodsEntity();
		g.setGoods_id(id);
		g.setShop_id(shop);
		g.setGoods_number("1");
		g.setGoods_price("12.5");
		g.setIs_checked(checked);
		db.save(g);
	}

	@Test
	public void cartRowIsFoundByGoodsIdAndUpdatedInPlace() throws Exception {
		goods("7", "1", 1);
		goods("8", "1", 0);
		// findFirst gives the first matching row, and null when none matches, as the goods id 9
		// check shows.
		GoodsEntity g = db.findFirst(Selector.from(GoodsEntity.class).where("goods_id", "=", "8"));
		assertEquals("12.5", g.getGoods_price());
		assertEquals(0, g.getIs_checked());
		assertNull(db.findFirst(Selector.from(GoodsEntity.class).where("goods_id", "=", "9")));

		// A second add to cart raises the count of the fetched row instead of inserting another.
		g.setGoods_number("2");
		// The count staying at 2 shows that saveOrUpdate changed the fetched row instead of
		// inserting a third.
		db.saveOrUpdate(g);
		assertEquals(2, db.findAll(GoodsEntity.class).size());
		assertEquals("2", db.<GoodsEntity>findFirst(Selector.from(GoodsEntity.class).where("goods_id", "=", "8")).getGoods_number());
		// Checked rows are selected by an int column compared with an int value.
		assertEquals("7", db.<GoodsEntity>findAll(Selector.from(GoodsEntity.class).where("is_checked", "=", 1)).get(0).getGoods_id());
	}

	@Test
	public void deleteByConditionRemovesOnlyMatchingRows() throws Exception {
		goods("1", "a", 1);
		goods("2", "b", 1);
		goods("3", "a", 1);
		// Goods 1 and 3 belong to shop a, so of the three rows only goods 2 is left.
		db.delete(GoodsEntity.class, WhereBuilder.b("shop_id", "=", "a"));
		List<GoodsEntity> left = db.findAll(GoodsEntity.class);
		assertEquals(1, left.size());
		assertEquals("2", left.get(0).getGoods_id());
		// deleteAll then empties the table, bringing the count to 0.
		db.deleteAll(GoodsEntity.class);
		assertEquals(0, db.findAll(GoodsEntity.class).size());
	}

	@Test
	public void searchHistoryShowsTheLatestFiveNewestFirst() throws Exception {
		// MainActivity's exit counts posters before any was stored.
		assertEquals(0, db.findAll(PosterImg.class).size());
		// Seven entries s1 to s7 are saved in order; the descending id order below expects s7 to
		// hold the highest id.
		for (int i = 1; i <= 7; i++) {
			StoreHistoryEntity h = new StoreHistoryEntity();
			h.setStore_name("s" + i);
			db.save(h);
		}
		// orderBy with true sorts by id descending and limit(5) keeps five rows, so the list runs
		// s7, s6, s5, s4, s3.
		List<StoreHistoryEntity> last = db.findAll(Selector.from(StoreHistoryEntity.class).orderBy("id", true).limit(5));
		assertEquals(5, last.size());
		assertEquals("s7", last.get(0).getStore_name());
		assertEquals("s3", last.get(4).getStore_name());
	}
}
