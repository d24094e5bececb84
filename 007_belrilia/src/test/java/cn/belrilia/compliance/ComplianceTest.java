package cn.belrilia.compliance;

import cn.belrilia.BelriliaThirdTest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the compliance tests: a city with one county and two companies in it, each with a
 * compliance record. prefix is "" for the legacy tables and "new_" for the new compliance.
 */
abstract class ComplianceTest extends BelriliaThirdTest {

    protected long city;
    protected long county;
    protected long cid1;
    protected long cid2;
    protected long info1;
    protected long info2;

    /** The first company is compliant with 95, the second under evaluation with 85. */
    protected void twoCompanies(String prefix) {
        city = unique();
        county = unique();
        jdbc.update("insert into sys_area (id, parent_id, name, level, city_id, is_valid) values (?, 0, 'c', 2, ?, 1)", city, city);
        jdbc.update("insert into sys_area (id, parent_id, name, level, city_id, area_id, is_valid) values (?, ?, 'a', 3, ?, ?, 1)", county, city, city, county);
        cleanUp("delete from sys_area where id in (?, ?)", city, county);
        cid1 = company("one");
        cid2 = company("two");
        info1 = info(prefix, cid1, 1, "95");
        info2 = info(prefix, cid2, 3, "85");
    }

    protected long company(String name) {
        long id = unique();
        jdbc.update("insert into company (id, name, area_id, is_valid) values (?, ?, ?, 1)", id, name + id, county);
        cleanUp("delete from company where id = ?", id);
        return id;
    }

    protected long info(String prefix, long cid, int status, String score) {
        long id = unique();
        jdbc.update("insert into " + prefix + "compliance_company_info (id, cid, status, compliance_score, qualify_date, is_out, is_valid, create_date) values (?, ?, ?, ?, now(), 0, 1, now())",
                id, cid, status, score == null ? null : new BigDecimal(score));
        for (String table : new String[]{"company_info where id", "prepare_sms where compliance_id", "company_label where compliance_id", "company_objection_apply where compliance_id",
                "company_itemdata where compliance_id", "company_subitem where compliance_id", "company_item where compliance_id", "company_change_record where compliance_id"}) {
            cleanUp("delete from " + prefix + "compliance_" + table + " = ?", id);
        }
        return id;
    }

    /** One entered field of the first record's sub-item 11303 (item 13), whose sub-item stands twice. */
    protected void enteredFieldWithTwoSubItems(String prefix, String field, String value) {
        jdbc.update("insert into " + prefix + "compliance_company_itemdata (id, cid, compliance_id, itemcode_id, field_name, result_data, data_type, is_valid) values (?, ?, ?, 11303, ?, ?, 1, 1)",
                unique(), cid1, info1, field, value);
        jdbc.update("insert into " + prefix + "compliance_company_subitem (id, compliance_id, itemcode_id, itemcode_code, is_valid) values (?, ?, 11303, '13', 1), (?, ?, 11303, '13', 1)",
                unique(), info1, unique(), info1);
    }

    /**
     * The sources of item 13 of the first company: two local staff and one from elsewhere, a
     * warning-sign record with one point, and its entered answers (standard set, two informed
     * workers and one not, the staff counts it commits): it loses 0.1 of item 13's 5 points.
     */
    protected void harmInformed(String prefix) {
        jdbc.update("insert into staff_info (id, cid, is_third_party, is_valid) values (?, ?, 0, 1), (?, ?, 0, 1), (?, ?, 1, 1)", unique(), cid1, unique(), cid1, unique(), cid1);
        long sign = unique();
        jdbc.update("insert into warn_sign_manage (id, cid, report_state, change_time, is_valid) values (?, ?, 4, now(), 1)", sign, cid1);
        jdbc.update("insert into warn_sign_manage_detail (id, sign_manage_id, is_valid) values (?, ?, 1)", unique(), sign);
        cleanUp("delete from staff_info where cid = ?", cid1);
        cleanUp("delete from warn_sign_manage_detail where sign_manage_id = ?", sign);
        cleanUp("delete from warn_sign_manage where id = ?", sign);
        String entered = "insert into " + prefix + "compliance_company_itemdata (id, cid, compliance_id, itemcode_id, field_name, result_data, data_type, is_valid) values (?, ?, ?, ?, ?, ?, 1, 1)";
        jdbc.update(entered, unique(), cid1, info1, 11302, "isStandardSet", "true");
        for (String[] field : new String[][]{{"informedCount", "2"}, {"uninformedCount", "1"}, {"localNumCommit", "2"}, {"outNumCommit", "1"}}) {
            jdbc.update(entered, unique(), cid1, info1, 11303, field[0], field[1]);
        }
    }

    /** The losses of the first record's valid sub-items of item 13, then the item's score: "11303 -0.1", "13 4.9". */
    protected List<String> item13Scores(String prefix) {
        List<String> scores = new ArrayList<>(jdbc.queryForList("select concat(itemcode_id, ' ', cast(lose_score as double)) from " + prefix + "compliance_company_subitem where compliance_id = ? and itemcode_code = '13' and is_valid = 1 order by itemcode_id", String.class, info1));
        scores.addAll(jdbc.queryForList("select concat(itemcode_code, ' ', cast(score as double)) from " + prefix + "compliance_company_item where compliance_id = ? and itemcode_code = '13' and is_valid = 1", String.class, info1));
        return scores;
    }

    /**
     * The first record's company commits no workers for item 13 and its popup reminder's isShowVictims is
     * 1, then 3, each followed by the refresh: after each, the record's stored isShowVictims and the
     * promise clash of sub-item 11303 ("3 case1,case4": 3 or more against 2 or fewer committed workers),
     * once they are that value or 20 seconds have passed.
     */
    protected List<List<String>> victimsAndClashAfterEachRefresh(String prefix, Runnable refresh) throws InterruptedException {
        long reminder = unique();
        jdbc.update("insert into company_popup_reminder (id, cid, is_show_victims, is_valid) values (?, ?, 1, 1)", reminder, cid1);
        jdbc.update("insert into " + prefix + "compliance_company_itemdata (id, cid, compliance_id, itemcode_id, field_name, result_data, data_type, is_valid) values (?, ?, ?, 11303, 'localNumCommit', '0', 1, 1), (?, ?, ?, 11303, 'outNumCommit', '0', 1, 1)",
                unique(), cid1, info1, unique(), cid1, info1);
        cleanUp("delete from company_popup_reminder where id = ?", reminder);
        List<List<String>> seen = new ArrayList<>();
        for (String expected : new String[]{"1 case1", "3 case1,case4"}) {
            jdbc.update("update company_popup_reminder set is_show_victims = ? where id = ?", expected.substring(0, 1), reminder);
            refresh.run();
            List<String> shown = List.of();
            for (int i = 0; i < 40 && !shown.equals(List.of(expected)); i++) {
                Thread.sleep(500);
                shown = jdbc.queryForList("select concat(d.result_data, ' ', s.promise_data_clash_fieldname) from " + prefix + "compliance_company_itemdata d join " + prefix
                        + "compliance_company_subitem s on s.compliance_id = d.compliance_id and s.itemcode_id = 11303 and s.is_valid = 1 where d.compliance_id = ? and d.itemcode_id = 11303 and d.field_name = 'isShowVictims' and d.is_valid = 1", String.class, info1);
            }
            seen.add(shown);
        }
        return seen;
    }

    /** A valid objection (type 1) or appeal (type 2) in status 1 for this record. */
    protected long apply(String prefix, long infoId, long cid, long itemcodeId, int type) {
        long id = unique();
        jdbc.update("insert into " + prefix + "compliance_company_objection_apply (id, compliance_id, cid, itemcode_id, type, status, compliance_data, is_valid, create_date) values (?, ?, ?, ?, ?, 1, 'data', 1, now())",
                id, infoId, cid, itemcodeId, type);
        return id;
    }
}
