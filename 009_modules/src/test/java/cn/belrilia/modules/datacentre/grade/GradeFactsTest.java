/*
 * Tests the company facts that other programs read for grading and statistics, and the protective
 * products advised for a harm factor. `company` builds one supervised company together with its
 * own area and industry rows and hands all of them to `cleanUp`. Each test then adds the extra
 * rows it needs: victims records, training bases, organizations and products.
 */
package cn.belrilia.modules.datacentre.grade;

import cn.belrilia.modules.datacentre.DataCentreTest;
import cn.belrilia.modules.datacentre.model.apps.protective.ProtectListModel;
import cn.belrilia.modules.datacentre.model.apps.protective.ProtectSechModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanyGradeModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanyGradeModelV3;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmInfoSeachModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByVictimsInfoService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideService;
import cn.belrilia.modules.datacentre.provider.apps.protective.IProtectListService;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Company facts for the grading and statistics of the other programs and breathing-protection advice. */
class GradeFactsTest extends DataCentreTest {

    @Autowired
    private ICompanyProvideService companies;
    @Autowired
    private ICompanyProvideBySuperviseService supervised;
    @Autowired
    private IProtectListService protects;
    @Autowired
    private ICompanyProvideByVictimsInfoService victims;

    /** A supervised company in a new street of a new industry; returns its id. */
    private long company(long id, String code, Long victimsIdentify, Long unit) {
        // One area row with id as its own id and street id, and id+1, id+2, id+3 as province, city
        // and area ids. These are the values the first test expects back.
        jdbc.update("insert into sys_area (id, name, level, province_id, city_id, area_id, street_id, is_valid) values (?, 'street', 4, ?, ?, ?, ?, 1)", id, id + 1, id + 2, id + 3, id);
        // An industry row sharing the company's id, whose code 'C' appears as the company's class.
        jdbc.update("insert into sys_industry (id, name, industry_code1, is_valid) values (?, 'cement', 'C', 1)", id);
        // Links the company to that area and that industry. `victimsIdentify` and `unit` may be
        // null.
        jdbc.update("insert into company (id, name, unified_social_cc, area_id, industry_category, victims_identify, supervision_unit, is_valid) values (?, ?, ?, ?, ?, ?, ?, 1)",
                id, "企业" + id, code, id, id, victimsIdentify, unit);
        // govern 1 comes back as `getGovern()` true.
        jdbc.update("insert into company_supervise (cid, govern, business_state, is_valid) values (?, 1, 1, 1)", id);
        cleanUp("delete from company where id = ?", id);
        cleanUp("delete from company_supervise where cid = ?", id);
        cleanUp("delete from sys_area where id = ?", id);
        cleanUp("delete from sys_industry where id = ?", id);
        return id;
    }

    @Test
    void gradeFactsGiveTheAreaLevelsAndTheVictimsIdentificationOfTheVictimsRecordFirst() {
        // The victims identification 1 is stored on the company row itself.
        long cid = company(unique(), "91T" + unique(), 1L, null);
        CompanyGradeModel facts = companies.listComapnyGradeInfo(List.of(cid)).get(0);
        assertEquals(List.of(cid, cid + 1, cid + 2, cid + 3, cid), List.of(facts.getAid(), facts.getProvinceId(), facts.getCityId(), facts.getAreaId(), facts.getStreetId()));
        assertEquals("C", facts.getClassA());
        assertTrue(facts.getGovern());
        // With no victims record, the value comes from the company row.
        assertEquals(1, companies.listComapnyGradeInfoV3(List.of(cid)).get(0).getIsShowVictims());

        // A victims record with 3 now exists beside the company's own 1.
        jdbc.update("insert into company_victims_info (cid, victims_identify, is_valid) values (?, 3, 1)", cid);
        cleanUp("delete from company_victims_info where cid = ?", cid);
        CompanyGradeModelV3 v3 = companies.listComapnyGradeInfoV3(List.of(cid)).get(0);
        // The record's 3 wins over the company's 1.
        assertEquals(List.of(cid, 3), List.of(v3.getCid(), v3.getIsShowVictims()));
        // the pick-up count handler asks with no company for the records of all companies
        assertTrue(victims.listCompanyVictimsInfo(List.of()).stream().anyMatch(v -> Long.valueOf(cid).equals(v.getCid())));
        // the last-exam handler of 007 run for one company reads only that company
        CompanySuperviseSearchModel one = new CompanySuperviseSearchModel();
        one.setId(cid);
        // A search with one id set returns only that company.
        assertEquals(List.of(cid), supervised.allCompanyId(one).stream().map(CompanySuperviseModel::getId).toList());
    }

    @Test
    void aTrainingBaseIsFoundByTheCompanysCreditCodeAndTheSupervisionUnitByItsName() {
        String code = "91T" + unique();
        long unit = unique();
        long base = company(unique(), code, null, unit), other = company(unique(), "91T" + unique(), null, null);
        // A training base is matched by the company's unified social credit code, not by its id.
        jdbc.update("insert into company_training_base (ucc, is_valid) values (?, 1)", code);
        // The organization lives in the `belrilia_hse` schema. Its id is the company's supervision
        // unit.
        jdbc.update("insert into belrilia_hse.organization (id, name, is_valid) values (?, '监管所', 1)", unit);
        cleanUp("delete from company_training_base where ucc = ?", code);
        cleanUp("delete from belrilia_hse.organization where id = ?", unit);

        // The check returns the company's id when a base matches, and null otherwise.
        assertEquals(base, companies.judgeCompanyTrainingBaseByCid(base));
        assertNull(companies.judgeCompanyTrainingBaseByCid(other));
        assertEquals("监管所", supervised.getCompanyInfoById(base).getSupervisionUnitName());
    }

    @Test
    void breathAdviceForAHarmListsOnlyTheRespiratoryProducts() {
        long harm = unique();
        String breath = "P" + unique(), ear = "P" + unique();
        // One valid harm factor, used as the only entry of the search below.
        jdbc.update("insert into occupational_risk_factors (id, type, blend_name, is_valid) values (?, '粉尘', 'dust', 1)", harm);
        // The class 7 product is expected in the advice and the class 6 product is not.
        jdbc.update("insert into protect_list (class_id, ppe_id, pro_name, is_valid) values (7, ?, 'mask', 1), (6, ?, 'ear plug', 1)", breath, ear);
        cleanUp("delete from occupational_risk_factors where id = ?", harm);
        cleanUp("delete from protect_list where ppe_id in (?, ?)", breath, ear);
        HarmInfoSeachModel dust = new HarmInfoSeachModel();
        dust.setHarmId(harm);
        ProtectSechModel search = new ProtectSechModel();
        search.setList(List.of(dust));

        // The search covers every harm in the list. Here there is one.
        List<String> ids = protects.getProtectModelByHarm(search).getList().stream().map(ProtectListModel::getPpeId).toList();
        assertTrue(ids.contains(breath));
        assertFalse(ids.contains(ear));
    }
}
