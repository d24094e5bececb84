package cn.belrilia.declare;

import cn.belrilia.BelriliaThirdTest;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.Collections;

/**
 * Rows of the supervision tests (declarations, rectification, training, statistics, law
 * enforcement, SMS and system): a province with one city and one county, companies in the county.
 */
public abstract class SupervisionTestData extends BelriliaThirdTest {

    protected long province;
    protected long city;
    protected long county;

    /** The province (level 1), its city (level 2) and the city's county (level 3). */
    protected void area() {
        province = unique();
        city = unique();
        county = unique();
        jdbc.update("insert into sys_area (id, parent_id, name, level, province_id, is_valid) values (?, 0, 'p', 1, ?, 1)", province, province);
        jdbc.update("insert into sys_area (id, parent_id, name, level, province_id, city_id, city_name, is_valid) values (?, ?, 'c', 2, ?, ?, 'c', 1)", city, province, province, city);
        jdbc.update("insert into sys_area (id, parent_id, name, level, province_id, city_id, city_name, area_id, area_name, is_valid) values (?, ?, 'a', 3, ?, ?, 'c', ?, 'a', 1)",
                county, city, province, city, county);
        cleanUp("delete from sys_area where id in (?, ?, ?)", province, city, county);
    }

    /** A valid company of this scale in the county. */
    protected long company(String scale) {
        return row("company", "name, area_id, scale, unified_social_cc, is_valid", "i28 company", county, scale, "i28" + unique(), 1);
    }

    /** This many days before now (negative: after now). */
    protected static Timestamp daysAgo(int days) {
        return Timestamp.valueOf(LocalDateTime.now().minusDays(days));
    }

    /** Inserts one row under a new id and deletes it after the test; columns name the other values. */
    protected long row(String table, String columns, Object... values) {
        long id = unique();
        Object[] args = new Object[values.length + 1];
        args[0] = id;
        System.arraycopy(values, 0, args, 1, values.length);
        jdbc.update("insert into " + table + " (id, " + columns + ") values (?" + String.join("", Collections.nCopies(values.length, ", ?")) + ")", args);
        cleanUp("delete from " + table + " where id = ?", id);
        return id;
    }
}
