/*
 * Integration tests for the home-page settings services and the yearly check statistics service.
 * Each test takes fresh ids from unique() and registers deletes through cleanUp. It then mixes
 * service reads with direct jdbc writes to show how built-in defaults and stored rows interact.
 * The statistics test inserts raw rows and checks the type name, period text and rate that the
 * service derives from them.
 */
package cn.belrilia.supervise;

import cn.belrilia.SuperviseTest;
import cn.belrilia.modules.health.supervise.entity.hccheckstat.HcCheckInfoStatByYear;
import cn.belrilia.modules.health.supervise.entity.homeset.KeyFactorsSet;
import cn.belrilia.modules.health.supervise.service.hccheckstat.IHcCheckInfoStatByYearService;
import cn.belrilia.modules.health.supervise.service.homeset.IKeyFactorsSetService;
import cn.belrilia.modules.health.supervise.service.homeset.IKeyWorkViewSetService;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/** Home-page settings and harmful-factor check statistics by year. */
class HomeAndStatsTest extends SuperviseTest {

    @Autowired
    private IKeyFactorsSetService keyFactors;
    @Autowired
    private IKeyWorkViewSetService keyWorkView;
    @Autowired
    private IHcCheckInfoStatByYearService checkStats;

    @Test
    void aNewUserGetsTheDefaultKeyFactorsOnceAndTheDefaultWorkThresholdsUntilItSetsItsOwn() {
        long user = unique();
        // Both setting tables are cleared for the new user id, so the first read below finds no
        // stored rows and has to fall back on defaults.
        cleanUp("delete from key_factors_set where user_id = ?", user);
        cleanUp("delete from key_work_view_set where user_id = ?", user);

        // The first read for a user with no rows creates the default key factors, and the list
        // comes back in the order asserted.
        List<KeyFactorsSet> factors = keyFactors.getListByUser(user);
        assertEquals(List.of("矽尘", "煤尘", "水泥粉尘", "石棉", "苯", "铅", "噪声"), factors.stream().map(KeyFactorsSet::getName).toList());
        assertEquals("1,63,64,65", factors.get(0).getFactorsIds());
        // A second read still gives seven rows, which shows the defaults are inserted only once
        // and not added again on each call.
        assertEquals(7, keyFactors.getListByUser(user).size());

        // With no stored work-view row, the service returns a default object with check_high 80
        // and a null id, so nothing is saved.
        assertEquals(80, keyWorkView.getByUserId(user).getCheckHigh());
        assertNull(keyWorkView.getByUserId(user).getId());
        // Once the user has a row of its own, its threshold of 90 replaces the default.
        jdbc.update("insert into key_work_view_set (user_id, check_high, check_low, is_valid) values (?, 90, 10, 1)", user);
        assertEquals(90, keyWorkView.getByUserId(user).getCheckHigh());
    }

    @Test
    void aUserWhoUnchecksEveryKeyFactorGetsNoDefaultsAddedAgain() {
        long user = unique();
        cleanUp("delete from key_factors_set where user_id = ?", user);
        // This call seeds the seven default rows, and the update then unchecks every one of them.
        keyFactors.getListByUser(user);
        jdbc.update("update key_factors_set set is_check = 0 where user_id = ?", user);

        assertEquals(List.of(), keyFactors.getCheckedListByUser(user));
        // The checked list is empty, yet the row count is still seven, so a user with rows but
        // none checked gets no new defaults.
        assertEquals(7, jdbc.queryForObject("select count(*) from key_factors_set where user_id = ?", Integer.class, user));
    }

    @Test
    void yearlyCheckStatisticsGetTheirTypeNamePeriodAndRoundedQualifiedRate() {
        long cid = unique();
        String sql = "insert into hc_check_info_stat_by_year (cid, check_type, check_begin_time, check_end_time, qualified_count, unqualified_count, sum_count) values (?, ?, ?, ?, ?, ?, ?)";
        jdbc.update(sql, cid, 2, "2024-03-01", "2024-03-05", 7, 2, 9);
        // This second row has a null check type, null dates, a null unqualified count and a sum of
        // zero, to test the fallbacks.
        jdbc.update(sql, cid, null, null, null, 0, null, 0);
        cleanUp("delete from hc_check_info_stat_by_year where cid = ?", cid);

        List<HcCheckInfoStatByYear> stats = checkStats.getHcCheckInfoStatByYearsByCid(cid);
        HcCheckInfoStatByYear regular = stats.stream().filter(s -> s.getCheckType() != null).findFirst().orElseThrow();
        assertEquals("定期检测", regular.getCheckTypeName());
        assertEquals("2024-03-01至2024-03-05", regular.getCheckTime());
        // The rate is qualified over sum as a whole percent: 7 of 9 is 77.78, which rounds to
        // 78.0.
        assertEquals(78.0, regular.getQualifiedCountRate());
        HcCheckInfoStatByYear afterReform = stats.stream().filter(s -> s.getCheckType() == null).findFirst().orElseThrow();
        assertEquals("整改后检测", afterReform.getCheckTypeName());
        assertEquals(0, afterReform.getUnqualifiedCount());
        // A sum of zero gives a rate of 0.0 instead of dividing by zero, and the null unqualified
        // count reads back as 0.
        assertEquals(0.0, afterReform.getQualifiedCountRate());
        // Without begin and end dates there is no period text, so the joined range stays null.
        assertNull(afterReform.getCheckTime());
    }
}
