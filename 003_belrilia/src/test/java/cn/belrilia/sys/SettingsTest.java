/*
 * Tests settings and housekeeping services against rows seeded through jdbc: dictionary types and
 * values, company parameters, log areas, the work-operate log, the company data reset, project
 * feedback and materials. Most tests insert rows under a unique company or type id, register
 * cleanUp deletes by that id, then compare service results with the seeded data. Feedback is the
 * exception: it is created through the service, so its cleanup goes by company.
 */
package cn.belrilia.sys;

import cn.belrilia.BelriliaHealthTest;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.modules.datacentre.provider.log.ICompanyLogAreaService;
import cn.belrilia.modules.health.entity.sys.ProjectFeedBack;
import cn.belrilia.modules.health.entity.sys.SysMaterial;
import cn.belrilia.modules.health.pojo.FeedBackSearchVo;
import cn.belrilia.modules.health.pojo.FeedBackVo;
import cn.belrilia.modules.health.service.sys.IParamService;
import cn.belrilia.modules.health.service.sys.IProjectFeedBackService;
import cn.belrilia.modules.health.service.sys.ISysMaterialService;
import cn.belrilia.modules.health.service.sys.ISysResetService;
import cn.belrilia.modules.health.entity.sys.dic.DicType;
import cn.belrilia.modules.health.service.sys.dic.IDicTypeService;
import cn.belrilia.modules.health.service.sys.dic.IDicValueService;
import cn.belrilia.modules.health.service.work.operate.ICompanyWorkOperateLogService;
import cn.belrilia.modules.health.vo.sys.dic.DicValueVo;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Settings and housekeeping: dictionaries, parameters, log areas, the work-report log and the data reset. */
class SettingsTest extends BelriliaHealthTest {

    @Autowired
    private IDicTypeService dicTypes;
    @Autowired
    private IDicValueService dicValues;
    @Autowired
    private IParamService params;
    @Autowired
    private ICompanyLogAreaService logAreas;
    @Autowired
    private ICompanyWorkOperateLogService operateLog;
    @Autowired
    private ISysResetService reset;
    @Autowired
    private IProjectFeedBackService feedBacks;
    @Autowired
    private ISysMaterialService materials;

    @Test
    void dictionaryValuesOfATypeWithTheirParentsAndTheirRemoval() {
        long type = unique();
        // Appending the type id makes the type code unique to this run.
        String code = "i22-" + type;
        jdbc.update("insert into dic_type (id, name, type_code, is_valid) values (?, 'i22', ?, 1)", type, code);
        // The parent has pid 0 and path 1. The child points to the parent with path 1.1.
        jdbc.update("insert into dic_value (id, type_id, pid, value_label, path, status, is_valid) values (?, ?, 0, '父', '1', 1, 1), (?, ?, ?, '子', '1.1', 1, 1)",
                type + 1, type, type + 2, type, type + 1);
        cleanUp("delete from dic_type where id = ?", type);
        cleanUp("delete from dic_value where type_id = ?", type);

        List<DicValueVo> values = dicValues.queryDicValueByTypeCode(code);
        // The parent is expected before the child.
        assertEquals(List.of(type + 1, type + 2), values.stream().map(DicValueVo::getId).toList());
        // The child's entry carries its parent's label alongside its own.
        assertEquals("父", values.get(1).getParentValueLabel());
        assertEquals("子", values.get(1).getValueLabel());
        assertEquals(type + 1, values.get(1).getPid());
        // The type query looks up by code, on page 1 with 10 rows.
        List<DicType> types = dicTypes.query(code, null, null, null, 1, 10).getList();
        assertEquals(List.of(code), types.stream().map(DicType::getTypeCode).toList());
        assertEquals("i22", dicTypes.getById(type).getName());
        // A code that extends the stored one finds nothing.
        assertTrue(dicTypes.query(code + "-x", null, null, null, 1, 10).getList().isEmpty());
        // The value query looks up by type id, label 子 and status 1.
        assertEquals(1, dicValues.query(type, "子", 1, 1, 10).getList().size());

        // Deleting the child with operator 22 leaves only the parent for the code.
        dicValues.deleteMulit(List.of(type + 2), 22L);
        assertEquals(List.of(type + 1), dicValues.queryDicValueByTypeCode(code).stream().map(DicValueVo::getId).toList());
        // A blank code gives an empty list.
        assertTrue(dicValues.queryDicValueByTypeCode(" ").isEmpty());
    }

    @Test
    void aParameterKeyIsTakenUnlessItIsTheOneBeingEdited() {
        long cid = unique(), id = unique();
        jdbc.update("insert into param (id, cid, param_key, param_value, is_valid) values (?, ?, 'i22.key', 'v', 1)", id, cid);
        cleanUp("delete from param where id = ?", id);

        // With no id, any row holding the key in the company counts. Passing the row's own id
        // excludes it, and another company never matches.
        assertTrue(params.haveThisrKeyByCid(null, cid, "i22.key"));
        assertFalse(params.haveThisrKeyByCid(id, cid, "i22.key"));
        assertFalse(params.haveThisrKeyByCid(null, cid + 1, "i22.key"));
        assertEquals("v", params.getByKey("i22.key", cid));
    }

    @Test
    void logAreasWorkReportsAndTheReset() {
        long cid = unique(), work = unique();
        jdbc.update("insert into sys_log (id, cid, area_id, is_valid) values (?, ?, 77, 1)", unique(), cid);
        // work has status 1 two days ago and status 2 yesterday. work + 1 has status 2 two days
        // ago and status 1 yesterday. Only the latest row decides isBack.
        jdbc.update("insert into work_operate_log (id, cid, work_id, work_module, work_status, create_date) values (?, ?, ?, 1, 1, NOW() - INTERVAL 2 DAY), (?, ?, ?, 1, 2, NOW() - INTERVAL 1 DAY),"
                + " (?, ?, ?, 1, 2, NOW() - INTERVAL 2 DAY), (?, ?, ?, 1, 1, NOW() - INTERVAL 1 DAY)", unique(), cid, work, unique(), cid, work, unique(), cid, work + 1, unique(), cid, work + 1);
        jdbc.update("insert into archive (id, cid, is_valid) values (?, ?, 1)", unique(), cid);
        cleanUp("delete from sys_log where cid = ?", cid);
        cleanUp("delete from work_operate_log where cid = ?", cid);
        cleanUp("delete from archive where cid = ?", cid);

        // Each entry joins company and area with the text "and"; for example, company 5 gives
        // 5and77.
        assertTrue(logAreas.getLogAreaList().contains(cid + "and77"));
        assertTrue(operateLog.isBack(work, (byte) 1), "last sent back");
        assertFalse(operateLog.isBack(work + 1, (byte) 1), "sent back, then reported again");
        JqGridParam grid = new JqGridParam();
        grid.setPage(1);
        grid.setRows(10);
        // The page for work holds its two log rows, and the rows of work + 1 are left out.
        assertEquals(2, operateLog.getPage(grid, work).getList().size());

        // After the reset, no valid archive row of the company remains.
        reset.reset(cid);
        assertEquals(0, jdbc.queryForObject("select count(*) from archive where cid = ? and is_valid = 1", Integer.class, cid));
    }

    @Test
    void aCompanysFeedbacksAreListedByType() {
        long cid = unique();
        cleanUp("delete from project_feed_back where cid = ?", cid);
        // Project cid + 1 and cid + 2 get type 1 feedback, and cid + 3 gets type 2.
        for (long source = 1; source <= 3; source++) {
            ProjectFeedBack feedBack = new ProjectFeedBack();
            feedBack.setCid(cid);
            feedBack.setProjectId(cid + source);
            feedBack.setType((byte) (source == 3 ? 2 : 1));
            feedBack.setIsValid(true);
            feedBacks.addFeedBack(feedBack);
        }
        // The feedback of project cid + 2 is set to status 1 by user 7.
        feedBacks.updateStatus(1, feedBacks.getFeedBackByIdAndType(cid + 2, (byte) 1).getId(), 7L);
        FeedBackSearchVo search = new FeedBackSearchVo();
        search.setCid(cid);
        search.setType((byte) 1);
        JqGridParam page = new JqGridParam();
        page.setPage(1);
        page.setRows(10);

        List<FeedBackVo> list = feedBacks.queryByCompanyAndType(page, search).getList();

        // The updated feedback of cid + 2 is expected before cid + 1.
        assertEquals(List.of(cid + 2, cid + 1), list.stream().map(FeedBackVo::getProjectId).toList(), "the type-2 feedback is left out");
        // The first row carries its company, the new status 1 and updater 7.
        assertEquals(List.of(cid, 1, 7L), List.of(list.get(0).getCid(), list.get(0).getStatus(), list.get(0).getUpdateBy()));
        assertEquals(1, feedBacks.getFeedBackByIdAndType(cid + 2, (byte) 1).getStatus());
    }

    @Test
    void materialsAreFoundByNameAndCasNumber() {
        long cid = unique();
        // Material 苯 (id cid) is hazardous, and 甲苯 (id cid + 1) has is_etoxic set.
        jdbc.update("insert into sys_material (id, cid, is_valid, name_ch, nickname_ch, cas_no, is_hazardous, is_etoxic) values (?, ?, 1, 'i39苯', 'i39安息油', '71-43-2', 1, 0), (?, ?, 1, 'i39甲苯', 'i39甲基苯', '108-88-3', 0, 1)",
                cid, cid, cid + 1, cid);
        cleanUp("delete from sys_material where cid = ?", cid);

        assertEquals(List.of("i39苯:i39安息油:71-43-2:true:false", "i39甲苯:i39甲基苯:108-88-3:false:true"), materials.getByCid(cid).stream()
                .map(m -> m.getNameCh() + ":" + m.getNicknameCh() + ":" + m.getCasNo() + ":" + m.getIsHazardous() + ":" + m.getIsEtoxic()).toList());
        // The keyword matches the nickname i39甲基苯, not the names.
        assertEquals(List.of("i39甲苯"), materials.getByKeyword("i39甲基").stream().map(SysMaterial::getNameCh).toList());
        ParamSeachFieldVO byName = new ParamSeachFieldVO();
        byName.setSearchField("nameCh");
        byName.setSearchOper("like");
        // A like filter on nameCh with i39甲 matches i39甲苯 but not i39苯.
        byName.setSearchValue("i39甲");
        JqGridParam grid = new JqGridParam();
        grid.setPage(1);
        grid.setRows(10);
        grid.setPostDatas(List.of(byName));
        assertEquals(List.of("i39甲苯"), materials.getMatterItemList(grid).getList().stream().map(SysMaterial::getNameCh).toList());
    }
}
