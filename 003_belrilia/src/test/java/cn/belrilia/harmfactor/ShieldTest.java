/*
 * Tests the protective equipment services over rows written directly with JDBC. A post's rule
 * holds details that name equipment by a "i18-" ppe string, and sends hold record details that
 * name it by numeric id. The tests check that the rule page renders each detail's cycle, that
 * equipment whose cycle has run out since the last send is listed as due, that send counts,
 * details and fetches are read back, and that details are removed from a rule. They also check
 * that respirator advice for measured hazards is based on the TWA measured against the limit, and
 * that a company's own equipment is added and searched by keyword. protect() writes an equipment
 * row and registers its deletion.
 */
package cn.belrilia.harmfactor;

import cn.belrilia.modules.health.entity.work.shield.ProtectList;
import cn.belrilia.modules.health.entity.work.shield.ProtectListClass;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRule;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendRecordDetail;
import cn.belrilia.modules.health.entity.work.shield.vo.HarmfactorWorkInfo;
import cn.belrilia.modules.health.entity.work.shield.vo.ProtectQuery;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldEquipRuleHarm;
import cn.belrilia.modules.health.service.work.shield.IProtectListService;
import cn.belrilia.modules.health.service.work.shield.IShieldEquipRuleDetailService;
import cn.belrilia.modules.health.service.work.shield.IShieldEquipRuleService;
import cn.belrilia.modules.health.service.work.shield.IShieldSendExpireService;
import cn.belrilia.modules.health.service.work.shield.IShieldSendRecordDetailService;
import cn.belrilia.modules.health.service.work.shield.IShieldSendService;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Protective equipment rules of a post, what was sent to whom, what is due again, and the respirator advice. */
class ShieldTest extends HarmfactorTestData {

    @Autowired
    IShieldEquipRuleService ruleService;
    @Autowired
    IShieldSendService sendService;
    @Autowired
    IShieldSendExpireService expireService;
    @Autowired
    IProtectListService protectService;
    @Autowired
    IShieldSendRecordDetailService recordDetailService;
    @Autowired
    IShieldEquipRuleDetailService ruleDetailService;

    @Test
    void sentEquipmentFallsDueAfterTheCycleOfThePostsRule() {
        // post() and workIdOf() give the work id that both the rule's work_id and the staff role's
        // work_role_id use, which is what links the staff member to the rule.
        long cid = company(), post = post(cid, "i18焊工"), workId = workIdOf(post), staff = unique(), rule = unique(), send = unique(), record = unique();
        long mask = protect(cid, 7, "i18口罩"), gloves = protect(cid, 3, "i18手套");
        jdbc.update("INSERT INTO shield_equip_rule (id, cid, work_id, is_valid) VALUES (?, ?, ?, 1)", rule, cid, workId);
        // Rule details point at equipment through the ppe_id string that protect() writes ("i18-"
        // plus the id). The mask is due 2 every 1 of cycle unit '3', and the gloves 1 every 1 of
        // unit '5'. The page below renders these as 每1月2个 and 每1年1双.
        jdbc.update("INSERT INTO shield_equip_rule_detail (id, cid, rule_id, shield_id, detail_name, cycle, cycle_unit, amount, count_unit, is_on_demand) VALUES "
                + "(?, ?, ?, ?, 'i18口罩', 1, '3', 2, '1', 0), (?, ?, ?, ?, 'i18手套', 1, '5', 1, '2', 0)", unique(), cid, rule, "i18-" + mask, unique(), cid, rule, "i18-" + gloves);
        jdbc.update("INSERT INTO staff_work_role (id, cid, staff_id, work_role_id, is_valid, is_history) VALUES (?, ?, ?, ?, 1, 0)", unique(), cid, staff, workId);
        // The send is dated two months back. That puts it past the monthly cycle of the mask but
        // inside the yearly cycle of the gloves, so only the mask is expected as due for this
        // staff member.
        jdbc.update("INSERT INTO shield_send (id, cid, status, send_time, is_valid) VALUES (?, ?, 1, DATE_SUB(NOW(), INTERVAL 2 MONTH), 1)", send, cid);
        jdbc.update("INSERT INTO shield_send_record (id, cid, send_id, requirer_id) VALUES (?, ?, ?, ?)", record, cid, send, staff);
        // Unlike rule details, the record details name the equipment by its numeric id.
        jdbc.update("INSERT INTO shield_send_record_detail (id, cid, send_record_id, shield_id) VALUES (?, ?, ?, ?), (?, ?, ?, ?)", unique(), cid, record, mask, unique(), cid, record, gloves);

        ShieldEquipRule search = new ShieldEquipRule();
        search.setCid(cid);
        assertEquals(Set.of("i18口罩:每1月2个", "i18手套:每1年1双"), ruleService.getPage(grid(cid), search).getList().stream()
                .map(i -> i.getDetailName() + ":" + i.getCycleRule()).collect(Collectors.toSet()));
        assertEquals(List.of(staff + ":" + mask), expireService.getUserList(grid(cid), null, null, null, cid).getList().stream()
                .flatMap(u -> u.getShieldList().stream().map(s -> u.getRequirerId() + ":" + s.getShieldId())).collect(Collectors.toList()));
        // The argument passed is the number of years between now and the send. It is 0 in most
        // months, but 1 when two months back falls in the previous year, for example when the test
        // runs in February.
        int thisYear = java.time.LocalDate.now().getYear(), sentIn = java.time.LocalDate.now().minusMonths(2).getYear();
        assertEquals(1, sendService.countShieldSend(thisYear - sentIn, cid).get(0).getSendInfos().get(0).getSendCount());
        assertEquals(Set.of(mask, gloves), sendService.getDetailById(send).getRecords().get(0).getDetails().stream().map(d -> d.getShieldId()).collect(Collectors.toSet()));
        ShieldSendRecordDetail maskSent = sendService.getDetailById(send).getRecords().get(0).getDetails().stream().filter(d -> d.getShieldId() == mask).findFirst().orElseThrow();
        // Fetching 2 of the mask writes the real fetch number and a fetch time onto that detail.
        // The detail is read again below to see the stored values.
        recordDetailService.fetch(maskSent.getId(), 2);
        ShieldSendRecordDetail fetched = sendService.getDetailById(send).getRecords().get(0).getDetails().stream().filter(d -> d.getShieldId() == mask).findFirst().orElseThrow();
        assertEquals(2, fetched.getRealFetchNum());
        assertNotNull(fetched.getRealFetchTime(), "the fetch is stamped with its time");
        assertEquals(List.of("i18口罩"), expireService.getShieldDetail(mask).stream().map(d -> d.getProName()).collect(Collectors.toList()));
        // A null work id gives null rather than an empty list.
        assertNull(ruleService.getShieldInfosByWorkId(null, cid));
    }

    @Test
    void theEquipmentOfAPostsRuleIsListedWhateverItsClass() {
        long cid = company(), workId = workIdOf(post(cid, "i18焊工")), rule = unique();
        long mask = protect(cid, 7, "i18口罩"), gloves = protect(cid, 3, "i18手套");
        jdbc.update("INSERT INTO shield_equip_rule (id, cid, work_id, is_valid) VALUES (?, ?, ?, 1)", rule, cid, workId);
        // These details leave the cycle columns unset. The listing below must still return both
        // pieces, even though one is in class 7 and the other in class 3.
        jdbc.update("INSERT INTO shield_equip_rule_detail (id, cid, rule_id, shield_id, detail_name) VALUES (?, ?, ?, ?, 'i18口罩'), (?, ?, ?, ?, 'i18手套')",
                unique(), cid, rule, "i18-" + mask, unique(), cid, rule, "i18-" + gloves);

        assertEquals(Set.of("i18口罩", "i18手套"), protectService.getShieldInfosByWorkId(workId, cid, "1").stream().map(r -> r.getShieldName()).collect(Collectors.toSet()));
    }

    @Test
    void equipmentRemovedFromAPostsRuleLeavesTheRule() {
        long cid = company(), rule = unique();
        // The rule's work id is a fresh number with no post behind it. Only the detail rows matter
        // to updateByProtects here.
        jdbc.update("INSERT INTO shield_equip_rule (id, cid, work_id, is_valid) VALUES (?, ?, ?, 1)", rule, cid, unique());
        jdbc.update("INSERT INTO shield_equip_rule_detail (id, cid, rule_id, shield_id, detail_name) VALUES (?, ?, ?, 'i66-mask', 'i66口罩'), (?, ?, ?, 'i66-gloves', 'i66手套')",
                unique(), cid, rule, unique(), cid, rule);

        // Passing the gloves' ppe string in the array removes that detail and keeps the mask under
        // the same rule.
        ruleDetailService.updateByProtects(rule, null, new String[] {"i66-gloves"}, 1L, cid);
        assertEquals(List.of("i66-mask"), jdbc.queryForList("SELECT shield_id FROM shield_equip_rule_detail WHERE rule_id = ?", String.class, rule));
    }

    @Test
    void respiratorAdviceComesFromTheConcentrationOverTheLimit() {
        // The HX-prefixed paramCode is what joins the factor to the limit row below, which holds
        // PC_TWA 6.
        long cid = company(), benzene = factor(cid, "i18苯", "化学因素", "HX-i18-" + cid);
        // The respirator has no company (cid null) and is class 7, so it is available to every
        // company's advice.
        long respirator = protect(null, 7, "i18防毒面具");
        // The ID_list value is derived from cid modulo 1_000_000_000 so that it fits in an int.
        jdbc.update("INSERT INTO l_08_2_occupational_risk_factors_hx_sw (ID_list, paramCode, Name_CH, PC_TWA) VALUES (?, ?, 'i18苯', 6)", (int) (cid % 1_000_000_000), "HX-i18-" + cid);
        cleanUp("DELETE FROM l_08_2_occupational_risk_factors_hx_sw WHERE paramCode = ?", "HX-i18-" + cid);
        HarmfactorWorkInfo measured = new HarmfactorWorkInfo();
        measured.setHarmId(benzene);
        measured.setParamCode("HX-i18-" + cid);
        // The measured TWA of 12 against the limit of 6 gives 12 / 6 = 2.0. That is the maximum
        // hazard factor the tip below must report.
        measured.setTwa(12.0);
        ShieldEquipRuleHarm ask = new ShieldEquipRuleHarm();
        ask.setShieldEquipRuleId(unique());
        ask.setHarms(List.of(measured));

        ShieldEquipRuleHarm advice = protectService.getProtectByBreathHarm(ask);
        assertTrue(advice.getHarmTips().contains("危害因数最大值为2.0"), advice.getHarmTips());
        assertTrue(advice.getProtects().stream().anyMatch(p -> p.getId() == respirator));

        // a factor of an other category (QT) gets the respirators whose function names it, not every respirator
        long formaldehyde = factor(cid, "i18甲醛" + cid, "化学因素", "QT-i18-" + cid);
        long forIt = protect(null, 7, "i18防甲醛面具"), forAmmonia = protect(null, 7, "i18防氨面具");
        // CONCAT sets the function to 防 followed by the exact factor name. The second mask's
        // function names a different substance, so it must not be offered.
        jdbc.update("UPDATE protect_list SET `function` = CONCAT('防', ?) WHERE id = ?", "i18甲醛" + cid, forIt);
        jdbc.update("UPDATE protect_list SET `function` = '防i18氨' WHERE id = ?", forAmmonia);
        HarmfactorWorkInfo other = new HarmfactorWorkInfo();
        other.setHarmId(formaldehyde);
        other.setParamCode("QT-i18-" + cid);
        // The same request object is reused with only its hazard list swapped. No TWA is set on
        // this hazard.
        ask.setHarms(List.of(other));
        ShieldEquipRuleHarm otherAdvice = protectService.getProtectByBreathHarm(ask);
        assertEquals(List.of("i18防甲醛面具"), otherAdvice.getProtects().stream().map(p -> p.getProName()).collect(Collectors.toList()));
        // and keeps its own tip, not the one of a zero concentration
        assertTrue(otherAdvice.getHarmTips().startsWith("根据国家相关标准，为您推荐如下PPE"), otherAdvice.getHarmTips());
    }

    @Test
    void theEquipmentClassesAreTheTenKindsOfProtectionByName() {
        List<ProtectListClass> classes = protectService.getProtectClassList();
        // The class list has ten entries in a fixed order: index 0 is 頭部 head protection 头部防护 and
        // index 6 is respiratory protection 呼吸防护.
        assertEquals(10, classes.size());
        assertEquals("头部防护", classes.get(0).getName());
        assertEquals("呼吸防护", classes.get(6).getName());
    }

    @Test
    void equipmentACompanyAddsKeepsItsMakerAndNote() {
        long cid = company();
        ProtectList plugs = new ProtectList();
        plugs.setCid(cid);
        plugs.setClassId(5);
        plugs.setProName("i39耳塞");
        plugs.setProduction("i39声学厂");
        plugs.setRemake("SNR 30");
        // The deletion is keyed on cid because the id of the row that addProtectList creates is
        // not known here.
        cleanUp("DELETE FROM protect_list WHERE cid = ?", cid);
        protectService.addProtectList(plugs);
        ProtectList unclassed = new ProtectList();
        unclassed.setCid(cid);
        unclassed.setProName("i39无分类");
        // Without a class id the add returns null. The keyword search below then finds only the
        // classed item.
        assertNull(protectService.addProtectList(unclassed));

        ProtectQuery query = new ProtectQuery();
        query.setCid(cid);
        query.setKeyword("i39");
        // The search on keyword i39 must return the maker, the note and a valid flag of true for
        // the item added above.
        assertEquals(List.of("i39耳塞:i39声学厂:SNR 30:true"), protectService.getList(query).stream()
                .map(p -> p.getProName() + ":" + p.getProduction() + ":" + p.getRemake() + ":" + p.getIsValid()).collect(Collectors.toList()));
    }

    /** A piece of equipment of the list (class 7 respirators, 3 gloves) with the ppe id "i18-" and its id. */
    private long protect(Long cid, int classId, String name) {
        long id = unique();
        jdbc.update("INSERT INTO protect_list (id, cid, class_id, ppe_id, pro_name, is_valid) VALUES (?, ?, ?, ?, ?, 1)", id, cid, classId, "i18-" + id, name);
        // Registers the deletion of this single row by its id.
        cleanUp("DELETE FROM protect_list WHERE id = ?", id);
        return id;
    }
}
