/*
 * Integration tests for the area and industry services, checked against the database through
 * `jdbc`. Each test creates its own rows with `unique()` ids and passes a matching delete to
 * `cleanUp`, so tests do not depend on each other's data.
 */
package cn.belrilia.modules.datacentre;

import cn.belrilia.modules.datacentre.bootstrap.properties.CacheProperties;
import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.IndustryProvideService;
import cn.belrilia.modules.platform.core.framework.cache.ehcache.EhCacheUtils;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3EditParam;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

import javax.belrilia.exception.ServiceException;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Areas and the cache handler CacheTask-execute. */
class AreaTest extends DataCentreTest {

    @Autowired
    private ISysAreaProvideService areas;
    @Autowired
    private CacheProperties cacheProperties;
    @Autowired
    private IndustryProvideService industries;

    /**
     * Inserts a level-1 area that is its own province, named "P" plus its id. The cleanup also
     * deletes any row whose province or parent is this id, which removes the cities and districts
     * that tests add beneath it.
     */
    private long province() {
        long id = unique();
        jdbc.update("insert into sys_area (id, parent_id, name, level, province_id, province_name, is_valid) values (?, 0, ?, 1, ?, ?, 1)",
                id, "P" + id, id, "P" + id);
        cleanUp("delete from sys_area where id = ? or province_id = ? or parent_id = ?", id, id, id);
        return id;
    }

    private static AreaModel area(Long id, String name, Long parentId) {
        AreaModel model = new AreaModel();
        model.setId(id);
        model.setName(name);
        model.setParentId(parentId);
        model.setIsValid(true); // addArea keeps the caller's flag; schema.sql gives is_valid no default
        return model;
    }

    @Test
    void addedCityIsReadByIdAndListedUnderItsProvince() {
        long province = province();
        long city = unique();
        // The model sets no level or province. The assertions below show that `addArea` derives
        // level 2 and the province id and name from the parent.
        areas.addArea(area(city, "C" + city, province), 7L);

        AreaModel read = areas.getAreaById(city);
        assertEquals("C" + city, read.getName());
        assertEquals((byte) 2, read.getLevel());
        assertEquals(province, read.getProvinceId());
        assertEquals("P" + province, read.getProvinceName());
        assertEquals(List.of(city), areas.getCityList(province).stream().map(AreaModel::getId).toList());
        assertEquals(1, areas.getCountChildByPid(province));
    }

    @Test
    void areasFoundByNameArePagedWithTheirTotal() {
        long first = province(), second = province();
        // Both provinces get the same name, with sort 1 for the first and 2 for the second. So
        // with page 2 and size 1 the only row is the second province, out of a total of 2 across 2
        // pages.
        jdbc.update("update sys_area set name = ?, sort = if(id = ?, 1, 2) where id in (?, ?)", "K" + first, first, first, second);

        PageInfo<AreaModel> page = areas.getAreaListData(2, 1, "K" + first);
        assertEquals("2:2:2:[" + second + "]", page.getTotal() + ":" + page.getPages() + ":" + page.getPageNum() + ":" + page.getList().stream().map(AreaModel::getId).toList());
    }

    @Test
    void addAreaRefusesMissingNameTakenCodeAndUnknownParent() {
        long province = province();
        // Checks the three refusals in turn: a null name, an id equal to an existing province id,
        // and a parent id that no row has.
        assertEquals("行政区划名称为空！", assertThrows(ServiceException.class,
                () -> areas.addArea(area(unique(), null, province), 7L)).getMessage());
        assertEquals("当前行政区划代码已存在！", assertThrows(ServiceException.class,
                () -> areas.addArea(area(province, "X", province), 7L)).getMessage());
        assertEquals("查无上级行政区划！", assertThrows(ServiceException.class,
                () -> areas.addArea(area(unique(), "X", unique()), 7L)).getMessage());
    }

    @Test
    void deletedAreaLeavesTheListsButKeepsItsRow() {
        long province = province();
        long city = unique();
        areas.addArea(area(city, "C" + city, province), 7L);
        // Deletion hides the city from both lookups, but the row stays with `is_valid` set to 0.
        areas.delArea(city, 7L);

        assertEquals(List.of(), areas.getCityList(province));
        assertEquals(List.of(), areas.getAreaListByIds(String.valueOf(city)));
        assertEquals(0, jdbc.queryForObject("select is_valid from sys_area where id = ?", Integer.class, city));
    }

    @Test
    void cacheTaskFillsTheAreaAndParamCachesThatLookupsAreServedFrom() throws Exception {
        String areaCache = cacheProperties.getSysareaCache();
        String paramCache = cacheProperties.getSysparamCache();
        long province = province();
        // The cached maps are cleared first, so finding them afterwards shows the handler filled
        // them.
        EhCacheUtils.remove(areaCache, areaCache + "Map");
        EhCacheUtils.remove(paramCache, paramCache + "Map");

        runHandler("CacheTask-execute");

        assertNotNull(EhCacheUtils.get(paramCache, paramCache + "Map"));
        // The row is deleted from the table before the lookup, so finding its name proves it came
        // from the cache and not the database.
        jdbc.update("delete from sys_area where id = ?", province);
        assertEquals("P" + province, areas.getAreaMap().get(province).getName());
    }

    @Test
    void areaMovedDownSwapsSortsWithTheNextSiblingBySort() {
        long province = province();
        long first = unique();
        // The siblings are ids first, first+1 and first+2, with sorts 1, 3 and 2. Moving `first`
        // down swaps it with the next sort, 2, held by first+2, giving sorts 2, 3, 1 by id.
        jdbc.update("insert into sys_area (id, parent_id, name, level, sort, is_valid) values (?, ?, 'a', 2, 1, 1), (?, ?, 'b', 2, 3, 1), (?, ?, 'c', 2, 2, 1)",
                first, province, first + 1, province, first + 2, province);

        areas.sortArea(first, 1, 7L);
        assertEquals(List.of(2L, 3L, 1L), jdbc.queryForList("select sort from sys_area where parent_id = ? order by id", Long.class, province));
    }

    @Test
    void industryCodeIsRefusedWhenAddedASecondTime() {
        long parent = unique();
        jdbc.update("insert into sys_industry (id, pid, code, name, level, is_leaf, is_valid) values (?, 0, ?, 'parent', 1, 1, 1)", parent, "P" + parent);
        cleanUp("delete from sys_industry where id = ? or pid = ?", parent, parent);
        IndustryModel industry = new IndustryModel();
        industry.setPid(parent);
        industry.setCode("I" + parent);
        industry.setName("child");

        // The second add uses the same code and is refused, and the count confirms that only one
        // child row exists.
        industries.addIndustry(industry, 7L);
        assertEquals("该行业编码已存在！", assertThrows(ServiceException.class, () -> industries.addIndustry(industry, 7L)).getMessage());
        assertEquals(1, jdbc.queryForObject("select count(*) from sys_industry where pid = ?", Integer.class, parent));
    }

    @Test
    void authorityCoversTheOrgsSubtreeButNotASiblingDistrict() {
        assertTrue(areas.containAuthArea(330102000000L, 330100000000L));
        assertFalse(areas.containAuthArea(330111000000L, 330110000000L));
    }

    @Test
    void areaMovedToAnotherParentTakesItsParentAndItsChildrenKeepTheirs() {
        // Moves the city under another province. The district keeps the city as its parent and its
        // sort of 5, but its `province_id` follows the move to `to`.
        long from = province(), to = province();
        long city = unique(), district = unique();
        areas.addArea(area(city, "C" + city, from), 7L);
        areas.addArea(area(district, "D" + district, city), 7L);
        jdbc.update("update sys_area set sort = 5 where id = ?", district);

        SysAreaV3EditParam param = new SysAreaV3EditParam();
        param.setId(city);
        param.setParentId(to);
        param.setName("C" + city);
        param.setLoginUserId(7L);
        areas.updateV3(param);

        assertEquals(Map.of("parent_id", to, "province_id", to), jdbc.queryForMap("select parent_id, province_id from sys_area where id = ?", city));
        assertEquals(Map.of("parent_id", city, "province_id", to, "sort", 5L), jdbc.queryForMap("select parent_id, province_id, sort from sys_area where id = ?", district));
    }
}
