package cn.belrilia.modules.datacentre;

import cn.belrilia.modules.datacentre.model.apps.protective.ProtectModel;
import cn.belrilia.modules.datacentre.model.apps.protective.ProtectSechModel;
import cn.belrilia.modules.datacentre.model.entity.protect.ProtectList;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.datacentre.provider.apps.protective.IProtectListService;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;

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

/** Harmful factors (job group 7) and protective equipment (job group 8). */
class DictionaryTest extends DataCentreTest {

    @Autowired
    private IHarmFactorService harms;
    @Autowired
    private IProtectListService protects;

    private static HarmFactor other(String name) {
        HarmFactor factor = new HarmFactor();
        factor.setType("化学因素");
        factor.setNameCh(name);
        factor.setIsValid(true); // the submit keeps the caller's flag; schema.sql gives is_valid no default
        return factor;
    }

    @Test
    void otherHarmFactorIsAddedOnceAndFoundOnTheNextSubmit() {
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

    private Map<String, Object> flags(long id) {
        return jdbc.queryForMap("select is_show, belong_gbz188, belong_gbz22007 from harm_factor where id = ?", id);
    }

    @Test
    void protectiveEquipmentOfAClassListsOnlyValidItems() {
        long classId = unique();
        cleanUp("delete from protect_list where class_id = ?", classId);
        jdbc.update("insert into protect_list (class_id, pro_name, is_valid) values (?, 'mask', 1), (?, 'old mask', 0)", classId, classId);

        assertEquals(List.of("mask"), protects.getByClassId(classId).stream().map(ProtectList::getProName).toList());
    }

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
    }
}
