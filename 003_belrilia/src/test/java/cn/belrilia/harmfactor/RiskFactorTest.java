/*
 * Tests two services against real database rows: the occupational risk factor service, which finds
 * a company's factors by type and exact Chinese name and registers a typed "other" factor from its
 * label, and the standard service, which returns a node of a standard's content tree together with
 * its descendants. Each test builds its own rows through the inherited helpers and JDBC, then
 * reads them back through the services and through direct queries.
 */
package cn.belrilia.harmfactor;

import cn.belrilia.modules.health.entity.standard.L07LawStandard3Content;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.standard.IStandardService;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/** The company's factor catalogue and the legal standards' content tree. */
class RiskFactorTest extends HarmfactorTestData {

    @Autowired
    IOccupationalRiskFactorsService factorService;
    @Autowired
    IStandardService standardService;

    @Test
    void aTypedOtherFactorIsAddedOnceAndFoundByItsExactName() {
        long cid = company();
        long silica = factor(cid, "i18矽尘", "粉尘", null);

        // The factor was stored under type 粉尘, so the lookup finds it only under that type. Under
        // 化学因素 the lookup still returns an object, but its id is null.
        assertEquals(silica, factorService.getOccupationalRiskFactorsAutoCompleteByNameCh("粉尘", "i18矽尘", cid).getId());
        assertNull(factorService.getOccupationalRiskFactorsAutoCompleteByNameCh("化学因素", "i18矽尘", cid).getId());
        // The label 其他粉尘(i18木尘) becomes a new row of type 粉尘 whose name_ch keeps the whole label,
        // as the query below reads back.
        Long added = factorService.parseHarmName("其他粉尘(i18木尘)", cid);
        assertEquals(List.of("粉尘", "其他粉尘(i18木尘)"), jdbc.queryForList("SELECT type, name_ch FROM occupational_risk_factors WHERE id = ?", added).stream()
                .flatMap(r -> r.values().stream()).collect(Collectors.toList()));
        // Parsing the same label again returns the id created above and adds no second row. A bare
        // name without the 其他 prefix gives null.
        assertEquals(added, factorService.parseHarmName("其他粉尘(i18木尘)", cid));
        assertNull(factorService.parseHarmName("i18木尘", cid));
    }

    @Test
    void aStandardsContentIsReturnedWithItsDescendantsFirst() {
        // The ids are taken modulo 1_000_000_000 so that the cast to int keeps them exact. The
        // nodes take the next three numbers: standard 500 gives root 501, article 502 and clause
        // 503.
        int standard = (int) (unique() % 1_000_000_000), root = standard + 1, article = standard + 2, clause = standard + 3;
        // Each pair is {id, parent id}. The root's parent is 0, which gives the chain root, then
        // article, then clause.
        for (int[] node : new int[][]{{root, 0}, {article, root}, {clause, article}}) {
            jdbc.update("INSERT INTO l_07_law_standard_3_content (ID, ID_law_standard, Content_list) VALUES (?, ?, ?)", node[0], standard, "c" + node[0]);
            jdbc.update("INSERT INTO l07_law_standard2_relation (id, pid) VALUES (?, ?)", node[0], node[1]);
            cleanUp("DELETE FROM l_07_law_standard_3_content WHERE ID = ?", node[0]);
            cleanUp("DELETE FROM l07_law_standard2_relation WHERE id = ?", node[0]);
        }

        List<L07LawStandard3Content> tree = standardService.getStandardContentListByStandardIdAndPidChildren(standard, root);
        // The deepest node comes first. hasSubContent is true only for the two nodes that have a
        // child.
        assertEquals(List.of(clause + ":false", article + ":true", root + ":true"), tree.stream().map(c -> c.getId() + ":" + c.getHasSubContent()).collect(Collectors.toList()));
        assertNull(standardService.getStandardContentListByStandardIdAndPid(standard, null));
    }
}
