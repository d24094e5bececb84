/*
 * Exercises the post (work role) services and the staff-post service on rows built with the
 * inherited org, work and staff helpers. The tests cover head counts per post, lookups by name
 * within a department, duplicate detection on add, batch transfer between posts, and the
 * protective-equipment names in the post grid. Ids are offsets from a fresh company id, and
 * cleanUp is given deletes keyed by that id wherever a test writes rows itself.
 */
package cn.belrilia.staff;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.importstaff.BatchStafffWorkVo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkSearchVo;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Posts and work roles: the post list with its head counts, lookups by name and hazard posts. */
class PostsTest extends StaffRecordsTest {

    @Autowired
    private IWorkRoleInfoService posts;
    @Autowired
    private IStaffWorkRoleService staffPosts;

    @Test
    void thePostListCountsStaffOnPostByOwnThirdPartyAndFemale() {
        // The department is cid + 1, the posts cid + 2 and cid + 3, and the staff cid + 10, 20 and
        // 30, so every id stays unique per company.
        long cid = unique(), dept = cid + 1, weld = cid + 2, pack = cid + 3;
        org(dept, cid, "车间", null, null);
        work(weld, cid, "焊工", dept, "1");
        work(pack, cid, "包装工", dept, null);
        // Only the first two people pass 1 as the last argument, and the expected counts consider
        // those two alone: 2 on post, 1 own and 1 third party, 1 female. 乙 is the one passed true
        // and 2 in the fifth argument, and 丙 is left out of every count.
        staff(cid + 10, cid, "甲", "330100199001011234", 1, dept, false, weld, 1);
        staff(cid + 20, cid, "乙", "330100199202022345", 2, dept, true, weld, 1);
        staff(cid + 30, cid, "丙", "330100198503033456", 2, dept, false, weld, 2);
        WorkSearchVo search = new WorkSearchVo();
        search.setCid(cid);

        WorkRoleInfo welders = posts.getWorkRoleInfoListByParm(search).get(0);
        assertEquals(List.of(2, 1, 1), List.of(welders.getStaffNum(), welders.getSelfstaffNum(), welders.getThirdstaffNum()));
        assertEquals(1, staffPosts.getFemaleWorkerNumByWorkId(weld, cid));
        // The company-wide hazard count of 2 fits only the two current welders. The packing post,
        // made without the "1", is also the one missing from the hazard-post list checked next.
        assertEquals(2, posts.getContactHazardsStaffNumByCid(cid));
        assertEquals(List.of(weld), posts.getHarmWorkRoleInfosByCidAndOrgAndSearch(cid, dept, null, null, null).stream().map(WorkRoleInfo::getId).toList());
    }

    @Test
    void aPostIsFoundByNameWithinItsDepartmentOnly() {
        long cid = unique(), dept = cid + 1, other = cid + 2;
        org(dept, cid, "一车间", null, null);
        org(other, cid, "二车间", null, null);
        work(cid + 3, cid, "焊工", dept, null);
        work(cid + 4, cid, "焊工", other, null);

        // Two posts share the name 焊工. The department name picks the one in 二车间, and an unknown
        // department yields null rather than an exception.
        assertEquals(cid + 4, posts.getWorkRoleInfoByNameAndOrgName("焊工", "二车间", cid).getId());
        assertNull(posts.getWorkRoleInfoByNameAndOrgName("焊工", "三车间", cid));
        // The last argument is expected to leave out post cid + 3, so only cid + 4 remains among
        // posts whose name contains 焊.
        assertEquals(List.of(cid + 4), posts.getWorkRoleInfosByCidAndSearch(cid, "焊", cid + 3).stream().map(WorkRoleInfo::getId).toList());
    }

    @Test
    void aNewPostNamedLikeOneInItsDepartmentIsADuplicateWhateverItsOtherFields() throws Exception {
        long cid = unique(), dept = cid + 1;
        org(dept, cid, "车间", null, null);
        work(cid + 2, cid, "焊工", dept, null);
        // The delete by company covers both the helper's post and any row the add might write.
        cleanUp("delete from work_role_info where cid = ?", cid);
        WorkRoleInfo form = new WorkRoleInfo();
        form.setWorkName("焊工");
        form.setOrgId(dept);
        form.setSerial(2);

        // The add reports true even though the name repeats in the same department with a
        // different serial. The row count of one shows that no second post was written.
        assertTrue(posts.addWorkRoleInfoSubmit(form, 1L, cid));
        assertEquals(1, jdbc.queryForObject("select count(*) from work_role_info where cid = ?", Integer.class, cid));
    }

    @Test
    void aBatchTransferMovesThoseOnAPostAndPassesOverOneWithout() {
        long cid = unique(), dept = cid + 1, weld = cid + 2, pack = cid + 3;
        org(dept, cid, "车间", null, null);
        work(weld, cid, "焊工", dept, null);
        work(pack, cid, "包装工", dept, null);
        staff(cid + 10, cid, "甲", "330100199001011234", 1, dept, false, weld, 1);
        staff(cid + 20, cid, "乙", "330100199202022345", 2, dept, false, weld, 1);
        // Invalidating 乙's post row leaves that person with no current post.
        jdbc.update("update staff_work_role set is_valid = 0 where staff_id = ?", cid + 20);
        BatchStafffWorkVo move = new BatchStafffWorkVo();
        // Staff ids are strings. The person without a post comes first, so skipping that person
        // must not stop the rest of the batch; 甲 is still moved to the packing post.
        move.setStaffIds(new String[] {String.valueOf(cid + 20), String.valueOf(cid + 10)});
        move.setWorkId(pack);
        move.setCid(cid);
        move.setLoginBy(1L);
        move.setTranferTime(new java.util.Date());

        staffPosts.batchStaffWorkSubmit(1, move, "false");
        assertEquals(pack, staffPosts.getCurrentStaffWorkRoleByStaffId(cid + 10).getWorkRoleId());
        assertNull(staffPosts.getCurrentStaffWorkRoleByStaffId(cid + 20));
    }

    @Test
    void thePostGridListsTheNamedProtectiveEquipmentOfAPost() {
        long cid = unique(), rule = unique();
        org(cid + 1, cid, "车间", null, null);
        work(cid + 2, cid, "焊工", cid + 1, null);
        jdbc.update("insert into shield_equip_rule (id, cid, work_id, is_valid) values (?, ?, ?, 1)", rule, cid, cid + 2);
        // One detail row has a null name. The grid is expected to show only 口罩, so null names are
        // left out of getProtectiveEquipments.
        jdbc.update("insert into shield_equip_rule_detail (id, cid, rule_id, detail_name) values (?, ?, ?, null), (?, ?, ?, '口罩')", rule + 1, cid, rule, rule + 2, cid, rule);
        cleanUp("delete from shield_equip_rule where id = ?", rule);
        cleanUp("delete from shield_equip_rule_detail where rule_id = ?", rule);
        JqGridParam grid = new JqGridParam();
        grid.setCid(cid);
        grid.setPage(1);
        grid.setRows(10);

        assertEquals(List.of("口罩"), posts.getWorkRoleInfoListByGridParm(grid).getList().stream().map(WorkRoleInfo::getProtectiveEquipments).toList());
    }
}
