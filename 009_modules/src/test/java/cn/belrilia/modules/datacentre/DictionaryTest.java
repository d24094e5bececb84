/*
 * Integration tests of the harm-factor and protective-equipment dictionaries. They cover harm
 * factors a company adds for itself, the display flags of standard factors, and protection advice
 * computed from measured exposure. They also cover risk-factor listing and lookup by initials, and
 * the power-frequency and WBGT limit tables. Tests seed rows under random ids, cids and type names
 * from unique(), then query through the services scoped or filtered by those values, so existing
 * dictionary rows do not change the results. Seeded rows, including those in the belrilia_hse
 * schema, are queued with cleanUp.
 */
package cn.belrilia.modules.datacentre;

import cn.belrilia.modules.datacentre.model.apps.protective.ProtectModel;
import cn.belrilia.modules.datacentre.model.apps.protective.ProtectSechModel;
import cn.belrilia.modules.datacentre.model.entity.protect.ProtectList;
import cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel;
import cn.belrilia.modules.datacentre.model.platformAdmin.search.RiskFactorSearchModel;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmInfoSeachModel;
import cn.belrilia.modules.datacentre.model.system.riskFactors.OccupationalRiskFactorsModel;
import cn.belrilia.modules.datacentre.provider.apps.occupational.IOccupationalRiskFactorsService;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.datacentre.provider.apps.protective.IProtectListService;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IRiskFactorsProvideByPlatformAdminService;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IRiskFactorsProvideByPlatformService;
import cn.belrilia.modules.platform.entity.apps.limit.LimitFreqPowerField;
import cn.belrilia.modules.platform.entity.apps.limit.LimitHighTempWbgt;

import java.util.List;
import java.util.Map;

import javax.belrilia.exception.ServiceException;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Harmful factors and protective equipment. */
class DictionaryTest extends DataCentreTest {

    /**
     * Handles company-added factors, show flags, name checks, initial lookup and the cached
     * id-to-name map.
     */
    @Autowired
    private IHarmFactorService harms;
    @Autowired
    private IProtectListService protects;
    @Autowired
    private IRiskFactorsProvideByPlatformAdminService riskFactorsAdmin;
    @Autowired
    private IRiskFactorsProvideByPlatformService riskFactors;
    /**
     * Reads the power-frequency and high-temperature WBGT limit tables.
     */
    @Autowired
    private IOccupationalRiskFactorsService limits;

    /**
     * Builds a chemical-type factor under the bare name a company would type in. The stored name
     * is the wrapped form asserted in the next test.
     */
    private static HarmFactor other(String name) {
        HarmFactor factor = new HarmFactor();
        factor.setType("化学因素");
        factor.setNameCh(name);
        factor.setIsValid(true); // the submit keeps the caller's flag; schema.sql gives is_valid no default
        return factor;
    }

    /**
     * The first submit of a new name returns its result under key false. The second finds the
     * stored factor and returns it under key true, with an id, the wrapped name and
     * belong_gbz22007 set to 1. The table holds one row for the cid afterwards, so the second
     * submit did not insert again.
     */
    @Test
    void otherHarmFactorIsAddedOnceAndFoundOnTheNextSubmit() {
        // The cid is passed as both the company argument and the last argument, and the name is
        // built from it so the delete by cid finds the row.
        long cid = unique();
        cleanUp("delete from harm_factor where cid = ?", cid);
        String name = "T" + cid;

        assertTrue(harms.addOtherHarmFactorSubmit(other(name), cid, cid).containsKey(false));
        Map<Boolean, HarmFactor> again = harms.addOtherHarmFactorSubmit(other(name), cid, cid);

        HarmFactor stored = again.get(true);
        assertNotNull(stored.getId());
        assertEquals("其他化学因素(" + name + ")", stored.getNameCh());
        assertEquals(1, stored.getBelongGbz22007());
        assertEquals(1, jdbc.queryForObject("select count(*) from harm_factor where cid = ?", Integer.class, cid));
    }

    /**
     * A factor flagged only for the 2019 standard is added as not shown. showOrHide(1) sets
     * is_show and both the 188 and 2007 flags, and showOrHide(2) clears all three. isSameHarmName
     * is true when checked against another id but false against the factor's own id, so the factor
     * itself does not count as a clash.
     */
    @Test
    void harmIsShownByItsGbz188Or2007FlagAndShowOrHideSetsBoth() {
        long id = unique();
        cleanUp("delete from harm_factor where id = ?", id);
        HarmFactor harm = new HarmFactor();
        harm.setId(id);
        harm.setNameCh("T" + id);
        harm.setBelongGbz22019(1);
        harm.setIsValid(true);
        assertFalse(harms.addHarm(harm).getIsShow());

        harms.showOrHide(1, id, 7L);
        assertEquals(Map.of("is_show", true, "belong_gbz188", 1, "belong_gbz22007", 1), flags(id));
        harms.showOrHide(2, id, 7L);
        assertEquals(Map.of("is_show", false, "belong_gbz188", 0, "belong_gbz22007", 0), flags(id));

        assertTrue(harms.isSameHarmName("T" + id, unique()));
        assertFalse(harms.isSameHarmName("T" + id, id));
    }

    /**
     * Reads the flags straight from the table; Map.of equality needs the driver to return is_show
     * as Boolean and the two flags as Integer.
     */
    private Map<String, Object> flags(long id) {
        return jdbc.queryForMap("select is_show, belong_gbz188, belong_gbz22007 from harm_factor where id = ?", id);
    }

    /**
     * Of the two rows seeded in the class, only the one with is_valid 1 is listed.
     */
    @Test
    void protectiveEquipmentOfAClassListsOnlyValidItems() {
        long classId = unique();
        cleanUp("delete from protect_list where class_id = ?", classId);
        jdbc.update("insert into protect_list (class_id, pro_name, is_valid) values (?, 'mask', 1), (?, 'old mask', 0)", classId, classId);

        assertEquals(List.of("mask"), protects.getByClassId(classId).stream().map(ProtectList::getProName).toList());
    }

    /**
     * With hypoxia set, the advice needs no harms: it has no list, and its tips mention IDLH.
     * Without hypoxia, a search with no harms and a null search are each refused with the asserted
     * message. Two measured factors then give a maximum of 2.0: benzene's TWA 12 against 6 is 2.0,
     * above its STEL 15 against 10 (1.5) and the dust's 0.5 against 1 (0.5).
     */
    @Test
    void breathProtectionAdviceNeedsHarmsUnlessTheAirLacksOxygen() {
        ProtectSechModel search = new ProtectSechModel();
        search.setIsHypoxia(true);
        ProtectModel advice = protects.getProtectModelByHarm(search);
        assertTrue(advice.getIsHypoxia());
        assertNull(advice.getList());
        assertTrue(advice.getTips().contains("IDLH"));

        search.setIsHypoxia(false);
        assertEquals("请选择危害因素！", assertThrows(ServiceException.class, () -> protects.getProtectModelByHarm(search)).getMessage());
        assertEquals("查询参数为null", assertThrows(ServiceException.class, () -> protects.getProtectModelByHarm(null)).getMessage());

        long benzene = unique(), dust = unique();
        String code = "T" + benzene;
        // param_code links each factor to its limit row; adding F to the dust code keeps the two
        // limit rows apart.
        jdbc.update("insert into occupational_risk_factors (id, type, name_ch, param_code, is_valid) values (?, '化学因素', '苯', ?, 1), (?, '粉尘', '矽尘', ?, 1)",
                benzene, code, dust, code + "F");
        // ID_list is an int: the id modulo 2,000,000,000 fits in one, and negating it gives a
        // value no positive id can equal. Cleanup goes by paramCode, not by this value.
        jdbc.update("insert into belrilia_hse.l_08_2_occupational_risk_factors_hx_sw (ID_list, paramCode, PC_TWA, PC_STEL) values (?, ?, 6, 10)", (int) -(benzene % 2_000_000_000), code);
        jdbc.update("insert into belrilia_hse.l_08_3_occupational_risk_factors_fc (ID_list, paramCode, PC_TWA_Total_dust) values (?, ?, 1)", (int) -(dust % 2_000_000_000), code + "F");
        cleanUp("delete from occupational_risk_factors where id in (?, ?)", benzene, dust);
        cleanUp("delete from belrilia_hse.l_08_2_occupational_risk_factors_hx_sw where paramCode = ?", code);
        cleanUp("delete from belrilia_hse.l_08_3_occupational_risk_factors_fc where paramCode = ?", code + "F");
        HarmInfoSeachModel measured = new HarmInfoSeachModel(), dusty = new HarmInfoSeachModel();
        measured.setHarmId(benzene);
        measured.setHxTwa("12"); // twice its PC-TWA of 6
        measured.setHxStel("15");
        dusty.setHarmId(dust);
        dusty.setFcTwaTotal("0.5");
        search.setList(List.of(measured, dusty));
        assertEquals(2.0, protects.getProtectModelByHarm(search).getMaxHarmNum());
    }

    /**
     * Three factors share a fresh type. The invalid one never appears, and the two valid ones come
     * back as benzene, then toluene. The source string joins the labels of the set flags with a
     * full-width comma. Benzene (catalog and 2007) gives the first expected text, and toluene (188
     * and 2019) gives the second.
     */
    @Test
    void riskFactorsOfATypeAreListedWithTheirSourcesAndFoundByTheirInitials() {
        String type = "T" + unique();
        long benzene = unique(), toluene = unique(), old = unique();
        jdbc.update("insert into occupational_risk_factors (id, type, name_ch, blend_name, full_py, py, belong_catalog, belong_gbz188, belong_gbz22007, belong_gbz22019, is_valid) values"
                + " (?, ?, '苯', '苯', 'ben', 'b', 1, 0, 1, 0, 1), (?, ?, '甲苯', NULL, 'jiaben', 'jb', 0, 1, 0, 1, 1), (?, ?, '旧', '旧', 'jiu', 'j', 1, 1, 1, 1, 0)",
                benzene, type, toluene, type, old, type);
        cleanUp("delete from occupational_risk_factors where type = ?", type);
        RiskFactorSearchModel search = new RiskFactorSearchModel();
        search.setType(type);
        assertEquals(List.of(benzene, toluene), riskFactorsAdmin.getRiskFactorsList(search).stream().map(OccupationalRiskFactorsModel::getId).toList());
        assertEquals("甲苯", riskFactorsAdmin.getRiskFactors(toluene).getNameCh());
        // Only the paged call needs page number and size, so they are set after the unpaged list
        // is checked.
        search.setPageNum(1);
        search.setPageSize(10);

        List<OccupationalRiskFactorsModel> listed = riskFactorsAdmin.getRiskFactorsListData(search).getList();
        assertEquals(List.of(benzene, toluene), listed.stream().map(OccupationalRiskFactorsModel::getId).toList());
        assertEquals("苯", listed.get(0).getNameCh());
        assertEquals("目录，GBZ2-2007", listed.get(0).getResourceStr());
        assertEquals("GBZ188-2014，GBZ2-2019", listed.get(1).getResourceStr());

        // 'j' would match both jb and j, but the factor with py j is invalid, leaving jiaben
        // alone.
        List<HarmModel> byInitials = riskFactors.getListByInitials("j", type, null);
        assertEquals(List.of("jiaben"), byInitials.stream().map(HarmModel::getFull_py).toList());
        assertEquals("甲苯", byInitials.get(0).getNameCh());
        // The harm-factor service's lookup by initials also finds a factor seeded only in
        // occupational_risk_factors, since no harm_factor row has this type.
        assertEquals("ben", harms.getListByInitials("b", type, null).get(0).getFull_py());
    }

    /**
     * Two common factors (null cid) and one owned by the company are seeded under fresh types, and
     * all three names contain xq. Asking with keyword xq for the dust type and the company's own
     * type, passed as one comma-separated string, returns exactly those two in that order. The
     * noise type is left out although its name matches.
     */
    @Test
    void harmFactorsAreListedForTheGivenTypesOnly() {
        long cid = unique();
        String dust = "T" + unique(), noise = "T" + unique(), own = "T" + unique();
        jdbc.update("insert into harm_factor (id, cid, type, name_ch, blend_name, is_valid) values (?, null, ?, 'xq dust', 'xq dust', 1), (?, null, ?, 'xq noise', 'xq noise', 1), (?, ?, ?, 'xq own', 'xq own', 1)",
                unique(), dust, unique(), noise, unique(), cid, own);
        cleanUp("delete from harm_factor where type in (?, ?, ?)", dust, noise, own);

        List<String> types = harms.selectList(cid, "xq", dust + "," + own).stream().map(HarmFactor::getType).toList();
        assertEquals(List.of(dust, own), types);
    }

    /**
     * Seeds one row in each limit table under a fresh key and finds it in the full lists the
     * service returns, with its text values unchanged.
     */
    @Test
    void powerFrequencyAndWbgtLimitsComeBackWithTheirValues() {
        String freq = "T" + unique(), rate = "T" + unique();
        jdbc.update("insert into limit_freq_power_field (freq, dc_strength) values (?, '5')", freq);
        jdbc.update("insert into limit_high_temp_wbgt (contact_time_rate, level_one, level_two, level_three, level_four) values (?, '30', '28', '26', '25')", rate);
        cleanUp("delete from limit_freq_power_field where freq = ?", freq);
        cleanUp("delete from limit_high_temp_wbgt where contact_time_rate = ?", rate);

        assertEquals("5", limits.getFreqPowerField().stream().filter(l -> freq.equals(l.getFreq())).map(LimitFreqPowerField::getDcStrength).findFirst().orElse(null));
        LimitHighTempWbgt wbgt = limits.getHighTemp().getWBGT().stream().filter(l -> rate.equals(l.getContactTimeRate())).findFirst().orElseThrow();
        assertEquals(List.of("30", "28", "26", "25"), List.of(wbgt.getLevelOne(), wbgt.getLevelTwo(), wbgt.getLevelThree(), wbgt.getLevelFour()));
    }

    /**
     * A search by cid and name finds the company's factor under standard 1 and under standard 2.
     * In both cases it sits in the group of the returned map keyed by the empty string.
     */
    @Test
    void aCompanysOwnFactorIsAmongTheCheckFactorsOfEitherStandard() {
        long cid = unique();
        cleanUp("delete from harm_factor where cid = ?", cid);
        harms.addByNameAndType("T" + cid, "化学因素", cid, cid); // a company's own factor belongs to no standard
        HarmFactor search = new HarmFactor();
        search.setCid(cid);
        search.setSearchKey("T" + cid);

        for (long standard = 1; standard <= 2; standard++) {
            List<HarmFactor> found = harms.getCheckFactorSortByHarm(search, standard).get("");
            assertEquals(List.of("T" + cid), found.stream().map(HarmFactor::getNameCh).toList());
        }
    }

    /**
     * Two calls with the same wrapped name store a single row holding only the name inside the
     * parentheses. The map read again afterwards contains that name, so adding a factor must
     * update what the earlier read loaded.
     */
    @Test
    void aCustomFactorNamedTwiceIsAddedOnceAndListedAtOnce() {
        long cid = unique();
        cleanUp("delete from harm_factor where cid = ?", cid);
        String custom = "其他化学因素(T" + cid + ")";
        harms.getAllIdAndNameMapIncludeInValid(); // the cached names, before the factor is added

        harms.getOrAddHarmIdByName(custom, cid, null, cid);
        harms.getOrAddHarmIdByName(custom, cid, null, cid);
        assertEquals(List.of("T" + cid), jdbc.queryForList("select name_ch from harm_factor where cid = ?", String.class, cid));
        assertTrue(harms.getAllIdAndNameMapIncludeInValid().containsValue("T" + cid));
    }
}
