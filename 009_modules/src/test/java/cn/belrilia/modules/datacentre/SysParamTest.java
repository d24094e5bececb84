/*
 * Tests parameter lookups (by id, by group, by parent, by search) and the listing of clicks that
 * show masked data. Parameter rows and click rows go straight through JDBC with unique ids or
 * codes and are handed to `cleanUp`. Assertions compare id sets or ordered lists, to tell
 * filtering apart from ordering.
 */
package cn.belrilia.modules.datacentre;

import cn.belrilia.modules.datacentre.model.system.IndustrialClassification;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService;
import cn.belrilia.modules.sys.model.DesensitizationShowClickRecordListParam;
import cn.belrilia.modules.sys.model.DesensitizationShowClickRecordVo;
import cn.belrilia.modules.sys.provider.IDesensitizationFieldProviderService;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/** Parameters and field masking. */
class SysParamTest extends DataCentreTest {

    @Autowired
    private ISysParamProvideService params;
    @Autowired
    private IDesensitizationFieldProviderService desensitization;

    /**
     * Writes the row directly, bypassing the service. `valid` fills is_valid, and the new id is
     * returned for the assertions.
     */
    private long param(long pid, String group, String code, String value, boolean valid) {
        long id = unique();
        jdbc.update("insert into sys_param (id, pid, param_group, param_code, param_value, is_valid) values (?, ?, ?, ?, ?, ?)",
                id, pid, group, code, value, valid);
        cleanUp("delete from sys_param where id = ?", id);
        return id;
    }

    /**
     * A set, because these checks do not depend on order.
     */
    private static Set<Long> ids(List<SysParamModel> list) {
        return list.stream().map(SysParamModel::getId).collect(Collectors.toSet());
    }

    @Test
    void paramIsReadByIdWithItsAncestorsNamesAndAsChildOfItsGroup() {
        String group = "T" + unique();
        // A three-level chain: the top row has pid 0, and each row below names the one above it.
        long top = param(0, group, "a", "A", true);
        long middle = param(top, group, "b", "B", true);
        long leaf = param(middle, group, "c", "C", true);

        SysParamModel read = params.getById(leaf);
        assertEquals("C", read.getParamValue());
        assertEquals(middle, read.getParentId());
        // Joins the values from the top ancestor down to the row itself with "-".
        assertEquals("A-B-C", params.getNames(leaf));
        assertEquals(Set.of(top, middle, leaf), ids(params.getSysParamList(group)));
        // The children list of a group leaves out the top row, the one with pid 0.
        assertEquals(Set.of(middle, leaf), ids(params.getSysParamListByChildren(group)));
    }

    @Test
    void invalidParamsAreLeftOutAndTheSearchMatchesCodeOrValue() {
        String group = "T" + unique();
        long top = param(0, group, "top", "Top", true);
        long byCode = param(top, group, "xq1", "First", true);
        long byValue = param(top, group, "k2", "Second xq", true);
        // Matches "xq" by code but is invalid, so it must not appear in any list below.
        param(top, group, "xq3", "Third", false);

        // "xq" matches one row by code (xq1) and one by value ("Second xq").
        assertEquals(Set.of(byCode, byValue), ids(params.getSysParamListByChildrenSearch(group, "xq")));
        assertEquals(Set.of(byCode, byValue), ids(params.getListByPid(top)));
        // Found by value and code together, with the two middle criteria null.
        assertEquals(byValue, params.getSysParamByNameGroupCode("Second xq", null, null, "k2").getId());
    }

    @Test
    void maskedDataViewsAreListedForTheirTemplateAndSystemNewestFirst() {
        String code = "T" + unique();
        cleanUp("delete from desensitization_show_click_record where code = ?", code);
        // Two clicks in system 1 and one in system 2, all for the same code.
        jdbc.update("insert into desensitization_show_click_record (code, system_wide, user_id, username, ip_address, click_time) values"
                + " (?, 1, 21, 'first', '10.0.0.1', '2026-01-01'), (?, 1, 22, 'second', '10.0.0.2', '2026-01-02'), (?, 2, 23, 'other', '10.0.0.3', '2026-01-03')", code, code, code);
        DesensitizationShowClickRecordListParam param = new DesensitizationShowClickRecordListParam();
        param.setCode(code);
        param.setPage(1);
        param.setRows(10);
        // Without `systemWide`, the listing is refused with a `HealthException`.
        assertEquals("systemWide不能为空", assertThrows(HealthException.class, () -> desensitization.selectRecordLogList(param)).getMessage());

        param.setSystemWide(1);
        List<DesensitizationShowClickRecordVo> views = desensitization.selectRecordLogList(param).getList();
        // Only system 1's clicks, newest click_time first.
        assertEquals(List.of("second", "first"), views.stream().map(DesensitizationShowClickRecordVo::getUsername).toList());
        assertEquals("10.0.0.2", views.get(0).getIpAddress());
        assertEquals(22L, views.get(0).getUserId());
    }

    @Test
    void industryClassificationListsTheValidIndustriesWithTheirCodes() {
        String code = "T" + unique();
        long top = unique();
        // Three rows share industry_code1 = code: a top row, a valid child under it and an invalid
        // child.
        jdbc.update("insert into sys_industry (id, pid, code, name, level, is_leaf, sort, industry_code1, industry_name1, is_valid) values"
                + " (?, 0, ?, '门类', 1, 0, 1, ?, '门类', 1), (?, ?, ?, '大类', 2, 1, 1, ?, '门类', 1), (?, ?, ?, '废类', 2, 1, 2, ?, '门类', 0)",
                top, code, code, unique(), top, code + "01", code, unique(), top, code + "02", code);
        cleanUp("delete from sys_industry where industry_code1 = ?", code);

        // Filtering on industry_code1 keeps only this test's rows from the whole list.
        List<IndustrialClassification> mine = params.getIndustrialClassification().stream().filter(i -> code.equals(i.getIndustryCode1())).toList();
        // The invalid child is left out, and the top row comes before its child.
        assertEquals(List.of(code, code + "01"), mine.stream().map(IndustrialClassification::getCode).toList());
        assertEquals(top, mine.get(1).getPid());
        assertEquals("大类", mine.get(1).getName());
    }
}
