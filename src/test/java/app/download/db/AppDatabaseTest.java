/*
 * Runs every DAO against a database opened before each test, through one background thread,
 * because DAO calls check that they are off the main thread. The off helpers submit a step and
 * block on its result, so steps run strictly in order and a failure surfaces in the test. The
 * cases cover the insert, ignore and update save path, newest-first order, offsets, deletes and
 * null columns, and the last case calls on the test thread itself to see the check throw.
 */
package app.download.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ttkx.live.bean.Download;
import com.ttkx.live.bean.History;
import com.ttkx.live.bean.Live;
import com.ttkx.live.bean.Site;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    /**
     * One thread runs submitted steps one at a time and off Robolectric's main thread.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private AppDatabase db;

    @Before
    public void open() {
        db = new AppDatabase(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        // shutdownNow ends the executor's thread so it does not outlive the test.
        background.shutdownNow();
    }

    /**
     * get blocks until the step finishes and rethrows its failure wrapped in an
     * ExecutionException, which throws Exception passes on.
     */
    private <T> T off(Callable<T> call) throws Exception {
        return background.submit(call).get();
    }

    /**
     * Chosen for void steps such as insert or deleteAll; steps that return a value resolve to the
     * Callable overload.
     */
    private void off(Runnable run) throws Exception {
        background.submit(run).get();
    }

    private static Download download(String id, String vodName, String vodPic, long createTime) {
        // The url is built from the id and the header is always null, which
        // getAllIsNewestFirstAndKeepsNulls checks.
        Download download = new Download(vodName, vodPic, "http://url/" + id, null);
        download.setId(id);
        download.setCreateTime(createTime);
        return download;
    }

    private static Site site(String key, Integer searchable, Integer changeable) {
        Site site = new Site();
        site.setKey(key);
        site.setSearchable(searchable);
        site.setChangeable(changeable);
        return site;
    }

    private static History history(String mark, String key, int cid, long createTime) {
        History history = new History();
        history.setMark(mark);
        history.setKey(key);
        history.setCid(cid);
        history.setCreateTime(createTime);
        return history;
    }

    private static Live live(String sk) {
        Live live = new Live();
        live.setSk(sk);
        return live;
    }

    /**
     * Takes cid and createTime pairs; the pair at index i gets mark m plus i, giving m0, m2, m4,
     * m6, with key k1 for the first two pairs and k2 for the rest, then returns every row newest
     * first.
     */
    private List<History> histories(int... cidAndTimes) throws Exception {
        for (int i = 0; i < cidAndTimes.length; i += 2) {
            History history = history("m" + i, i < 4 ? "k1" : "k2", cidAndTimes[i], cidAndTimes[i + 1]);
            off(() -> db.getHistoryDao().insert(history));
        }
        return off(() -> db.getHistoryDao().getRecent(0));
    }

    private static String marks(List<History> list) {
        StringBuilder marks = new StringBuilder();
        for (History history : list) {
            marks.append(history.getMark()).append(' ');
        }
        return marks.toString().trim();
    }

    @Test
    public void openMakesTablesAndHandsOutDaos() throws Exception {
        assertTrue(off(() -> db.getDownloadDao().getAll()).isEmpty());
        assertNull(off(() -> db.getSiteDao().findByKey("none")));
        assertTrue(off(() -> db.getHistoryDao().getRecent(0)).isEmpty());
        assertNull(off(() -> db.getLiveDao().getLive("none")));
    }

    @Test
    public void saveDownloadInsertsKeepsExistingAndUpdates() throws Exception {
        DownloadDao dao = db.getDownloadDao();
        assertTrue(off(() -> dao.insertAndReturnId(download("a", "name", "pic", 1))) > 0);
        // OR IGNORE keeps the existing row and returns -1.
        assertEquals(-1L, (long) off(() -> dao.insertAndReturnId(download("a", "other", "pic", 2))));
        assertEquals("name", off(dao::getAll).get(0).getVodName());
        // insert falls back to update when the id exists.
        off(() -> dao.insert(download("a", "saved", "pic", 3)));
        off(() -> dao.insert(download("b", "new", "pic", 4)));
        off(() -> dao.update(download("b", "updated", "pic", 5)));
        List<Download> all = off(dao::getAll);
        assertEquals(2, all.size());
        // b was saved at 4 then updated to 5, and a at 3, so b comes first in the newest-first
        // list.
        assertEquals("updated", all.get(0).getVodName());
        assertEquals("saved", all.get(1).getVodName());
        // The fallback update also overwrote a's createTime, from 1 to 3.
        assertEquals(3L, all.get(1).getCreateTime());
    }

    @Test
    public void getAllIsNewestFirstAndKeepsNulls() throws Exception {
        DownloadDao dao = db.getDownloadDao();
        off(() -> dao.insert(download("old", "oldName", "oldPic", 1)));
        off(() -> dao.insert(download("new", null, "newPic", 9)));
        List<Download> all = off(dao::getAll);
        assertEquals("new", all.get(0).getId());
        assertNull(all.get(0).getVodName());
        assertNull(all.get(0).getHeader());
        assertEquals("newPic", all.get(0).getVodPic());
        assertEquals("oldName", all.get(1).getVodName());
        assertEquals("oldPic", all.get(1).getVodPic());
        assertEquals("http://url/old", all.get(1).getUrl());
    }

    @Test
    public void deleteByIdRemovesOnlyThatRow() throws Exception {
        DownloadDao dao = db.getDownloadDao();
        off(() -> dao.insert(download("a", "a", "a", 1)));
        off(() -> dao.insert(download("b", "b", "b", 2)));
        off(() -> dao.deleteById("a"));
        // An unknown id deletes nothing and does not throw.
        off(() -> dao.deleteById("unknown"));
        List<Download> all = off(dao::getAll);
        assertEquals(1, all.size());
        assertEquals("b", all.get(0).getId());
    }

    @Test
    public void deleteAllClearsDownloads() throws Exception {
        DownloadDao dao = db.getDownloadDao();
        off(() -> dao.insert(download("a", "a", "a", 1)));
        off(() -> dao.insert(download("b", "b", "b", 2)));
        off(dao::deleteAll);
        assertTrue(off(dao::getAll).isEmpty());
    }

    @Test
    public void saveSiteInsertsKeepsExistingAndUpdates() throws Exception {
        SiteDao dao = db.getSiteDao();
        assertTrue(off(() -> dao.insertAndReturnId(site("s", 1, 0))) > 0);
        // Same key again: the insert is ignored, so searchable stays 1.
        assertEquals(-1L, (long) off(() -> dao.insertAndReturnId(site("s", 0, 0))));
        assertEquals(1, (int) off(() -> dao.findByKey("s")).getSearchable());
        // insert falls back to update here, so the whole row is rewritten and changeable becomes
        // 1.
        off(() -> dao.insert(site("s", 0, 1)));
        assertEquals(1, (int) off(() -> dao.findByKey("s")).getChangeable());
        off(() -> dao.update(site("s", 1, 0)));
        Site found = off(() -> dao.findByKey("s"));
        assertEquals(1, (int) found.getSearchable());
        assertEquals(0, (int) found.getChangeable());
    }

    @Test
    public void findByKeyKeepsNullFlags() throws Exception {
        SiteDao dao = db.getSiteDao();
        off(() -> dao.insert(site("s", null, 1)));
        off(() -> dao.insert(site("t", 1, 1)));
        Site found = off(() -> dao.findByKey("s"));
        assertEquals("s", found.getKey());
        // A null Integer flag round-trips as null, not 0.
        assertNull(found.getSearchable());
        assertEquals(1, (int) found.getChangeable());
        assertNull(off(() -> dao.findByKey("unknown")));
    }

    @Test
    public void saveHistoryInsertsKeepsExistingAndUpdates() throws Exception {
        HistoryDao dao = db.getHistoryDao();
        assertTrue(off(() -> dao.insertAndReturnId(history("m", "k", 1, 1))) > 0);
        assertEquals(-1L, (long) off(() -> dao.insertAndReturnId(history("m", "other", 1, 2))));
        assertEquals("k", off(() -> dao.getHistory(1, "m")).getKey());
        off(() -> dao.insert(history("m", "saved", 1, 3)));
        assertEquals("saved", off(() -> dao.getHistory(1, "m")).getKey());
        // update matches on mark alone, so this moves row m from cid 1 to cid 2, where it is then
        // found.
        off(() -> dao.update(history("m", "updated", 2, 4)));
        History found = off(() -> dao.getHistory(2, "m"));
        assertEquals("updated", found.getKey());
        assertEquals(4L, found.getCreateTime());
    }

    @Test
    public void getHistoryMatchesCidAndMark() throws Exception {
        // Saves m0 with cid 1 at 10 and m2 with cid 2 at 20; m2 under cid 1 is not found because
        // both columns must match.
        histories(1, 10, 2, 20);
        assertEquals("m2", off(() -> db.getHistoryDao().getHistory(2, "m2")).getMark());
        assertNull(off(() -> db.getHistoryDao().getHistory(1, "m2")));
    }

    @Test
    public void deleteHistoryRemovesOnlyThatRow() throws Exception {
        // m0 and m2 both use cid 1; deleting m0 under cid 2 matches nothing, while m2 under cid 1
        // is removed, leaving m0.
        histories(1, 10, 1, 20);
        off(() -> db.getHistoryDao().deleteHistory(2, "m0"));
        off(() -> db.getHistoryDao().deleteHistory(1, "m2"));
        assertEquals("m0", marks(off(() -> db.getHistoryDao().getRecent(0))));
    }

    @Test
    public void getRecentIsNewestFirstFromOffset() throws Exception {
        // Times m0 20, m2 10, m4 30 sort to m4 m0 m2, and offset 1 drops m4.
        assertEquals("m4 m0 m2", marks(histories(1, 20, 1, 10, 1, 30)));
        assertEquals("m0 m2", marks(off(() -> db.getHistoryDao().getRecent(1))));
    }

    @Test
    public void getRecentByKeyKeepsOneKeyFromOffset() throws Exception {
        // k1 holds m0 at 10 and m2 at 30; k2 holds m4 at 40 and m6 at 20, so offset 1 within k2
        // skips m4.
        histories(1, 10, 1, 30, 1, 40, 1, 20);
        assertEquals("m2 m0", marks(off(() -> db.getHistoryDao().getRecentByKey(0, "k1"))));
        assertEquals("m6", marks(off(() -> db.getHistoryDao().getRecentByKey(1, "k2"))));
    }

    @Test
    public void deleteOlderKeepsNewestLimit() throws Exception {
        // Times m0 30, m2 10, m4 40, m6 20; keeping the two newest leaves m4 and m0.
        histories(1, 30, 1, 10, 1, 40, 1, 20);
        off(() -> db.getHistoryDao().deleteOlder(2));
        assertEquals("m4 m0", marks(off(() -> db.getHistoryDao().getRecent(0))));
    }

    @Test
    public void saveLiveInsertsKeepsExistingAndUpdates() throws Exception {
        LiveDao dao = db.getLiveDao();
        assertTrue(off(() -> dao.insertAndReturnId(live("a"))) > 0);
        // Repeating sk a is ignored with -1, and the insert and update that follow rewrite the row
        // unchanged.
        assertEquals(-1L, (long) off(() -> dao.insertAndReturnId(live("a"))));
        off(() -> dao.insert(live("a")));
        off(() -> dao.update(live("a")));
        assertEquals("a", off(() -> dao.getLive("a")).getSk());
    }

    @Test
    public void getLiveFindsBySk() throws Exception {
        off(() -> db.getLiveDao().insert(live("a")));
        off(() -> db.getLiveDao().insert(live("b")));
        assertEquals("b", off(() -> db.getLiveDao().getLive("b")).getSk());
        assertNull(off(() -> db.getLiveDao().getLive("unknown")));
    }

    @Test
    public void daoCallOnMainThreadThrows() {
        // These run on the test thread, which Robolectric treats as the main looper thread, so
        // each DAO's check throws before any query.
        assertThrows(IllegalStateException.class, () -> db.getDownloadDao().getAll());
        assertThrows(IllegalStateException.class, () -> db.getSiteDao().findByKey("s"));
        assertThrows(IllegalStateException.class, () -> db.getHistoryDao().getRecent(0));
        assertThrows(IllegalStateException.class, () -> db.getLiveDao().getLive("s"));
    }
}
