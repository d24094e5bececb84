/*
 * Tests the information article services and the legal library services against rows seeded
 * straight through jdbc with unique ids. Each test registers matching cleanUp deletes, calls the
 * services, then checks the results through the services and through raw SQL.
 */
package cn.belrilia.sys;

import cn.belrilia.BelriliaHealthTest;
import cn.belrilia.modules.health.entity.information.Information;
import cn.belrilia.modules.health.entity.sys.legal.SysLegal;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalFocus;
import cn.belrilia.modules.health.pojo.information.InformationQueryParam;
import cn.belrilia.modules.health.service.information.IInformationKeywordService;
import cn.belrilia.modules.health.service.information.IInformationService;
import cn.belrilia.modules.health.service.sys.legal.ISysLegalFocusService;
import cn.belrilia.modules.health.service.sys.legal.ISysLegalService;
import cn.belrilia.modules.health.service.sys.legal.ISysLegalUploadFileService;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Information and science content and the laws and regulations library. */
class ContentAndLawsTest extends BelriliaHealthTest {

    @Autowired
    private IInformationService information;
    @Autowired
    private IInformationKeywordService keywords;
    @Autowired
    private ISysLegalService legal;
    @Autowired
    private ISysLegalFocusService focus;
    @Autowired
    private ISysLegalUploadFileService files;

    @Test
    void articlesAreCountedFoundByTheirTextAndRemovedWithTheirKeywords() {
        long a = unique(), b = unique();
        // Both articles use their own id plus one as text_id, so getByTextId(a + 1) must resolve
        // to a.
        jdbc.update("insert into information (id, source, title, text_id, is_valid) values (?, 1, 'i22 一', ?, 1), (?, 1, 'i22 二', ?, 1)", a, a + 1, b, b + 1);
        cleanUp("delete from information where id in (?, ?)", a, b);
        // Keyword rows exist only for a, because addWords below is only called for a.
        cleanUp("delete from information_keyword where information_id = ?", a);
        // Two keywords are attached to article a, with 22 as the operating user.
        keywords.addWords(List.of("粉尘", "噪声"), a, 22L);

        // The two calls add 2 and 3, and the later check expects 5, so addClickNum accumulates
        // rather than overwrites.
        information.addClickNum(a, 2);
        information.addClickNum(a, 3);
        // The id list is passed wrapped in commas, as ",b,".
        information.remove("," + b + ",", 22L);
        keywords.removeByInformationId(a);

        assertEquals(5, jdbc.queryForObject("select click_num from information where id = ?", Integer.class, a));
        Information byText = information.getByTextId(a + 1);
        assertEquals(a, byText.getId());
        assertEquals(null, information.getByTextId(b + 1), "a removed article is not found");
        // An empty query parameter is expected to list a but not the removed b.
        InformationQueryParam query = new InformationQueryParam();
        assertTrue(information.getQueryAllIds(query).contains(a));
        assertFalse(information.getQueryAllIds(query).contains(b));
        assertTrue(keywords.getByInformationId(a).isEmpty());
    }

    @Test
    void aCompanysFollowedLawsOfAYearAndTheirRemoval() {
        long cid = unique(), other = unique(), law = unique(), later = unique();
        // law takes effect in 2020 and later in 2030, which splits them for the year query below.
        jdbc.update("insert into sys_legal (id, title, legal_type, legal_status, execute_date, is_valid) values (?, 'i22 法', 1, 1, '2020-05-01', 1), (?, 'i22 规', 2, 1, '2030-01-01', 1)", law, later);
        // cid follows both laws, while other follows only law.
        jdbc.update("insert into sys_legal_focus (id, legal_id, cid, is_valid) values (?, ?, ?, 1), (?, ?, ?, 1), (?, ?, ?, 1)",
                unique(), law, cid, unique(), later, cid, unique(), law, other);
        // Only cid has an upload of file 7 for law, so the same lookup for other must be false.
        jdbc.update("insert into sys_legal_upload_file (id, legal_id, file_id, cid, from_table, is_valid) values (?, ?, 7, ?, 1, 1)", unique(), law, cid);
        cleanUp("delete from sys_legal where id in (?, ?)", law, later);
        cleanUp("delete from sys_legal_focus where cid in (?, ?)", cid, other);
        cleanUp("delete from sys_legal_upload_file where cid = ?", cid);

        // For 2026, law is already in force but later is not, so only law is expected.
        assertEquals(List.of(law), legal.getSysLegalListByCidAndYear(cid, 2026).stream().map(SysLegal::getId).toList(), "the later law is not yet in force");
        // The focus list of cid contains both laws, whatever their execute dates.
        assertEquals(2, legal.getSysLegalListByFocus(cid).size());
        assertTrue(files.getExistsByLegalIdAndFileId(cid, law, 7L));
        assertFalse(files.getExistsByLegalIdAndFileId(other, law, 7L));

        // The arguments are the law id then the company id, and only that company's focus on law
        // is removed.
        focus.delByLeaglId(law, cid);

        assertEquals(List.of(later), focus.getSysLegalFocusListByCid(cid).stream().map(SysLegalFocus::getLegalId).toList());
        assertEquals(List.of(law), focus.getSysLegalFocusListByCid(other).stream().map(SysLegalFocus::getLegalId).toList(), "another company keeps its focus");
    }
}
