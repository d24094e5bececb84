/*
 * Rebuilds the OffSiteLawTable rows from aggregate queries and serves reads from them.
 * statisticsTable deletes every row, then asks the mapper for aggregate rows for the years 2023
 * and 2024. It queries the province, city, area and street levels with the flag false, then the
 * area and street levels again with the flag true. It joins the results in that order and inserts
 * each row with a new snowflake id and fixed audit fields. The read methods query the same mapper,
 * and the paged one relies on PageHelper binding to the next query on the thread.
 */
package cn.belrilia.modules.health.supervise.service.supervisionlaw;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.dao.supervisionlaw.OffSiteLawTableMapper;
import cn.belrilia.modules.health.supervise.entity.statistics.OffSiteLawTable;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.OffSiteLawModel;
import cn.belrilia.snowflake.IdWorker;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * &#x5728;&#x5f53;&#x524d;&#x884c;&#x653f;&#x533a;&#x57df;&#x4e0b;&#x76d1;&#x7763;&#x548c;&#x6267;&#x6cd5;&#x5185;&#x5bb9;&#x6c47;&#x603b;&#x8868; Table Manage Service
 */
@DubboService
@Transactional(readOnly = true)
public class OffSiteLawTableServiceImpl extends BaseServiceImpl<OffSiteLawTableMapper, OffSiteLawTable> implements IOffSiteLawTableService {

    /**
     * Supplies a new id for every row inserted during the rebuild.
     */
    @Autowired
    protected IdWorker idworker;

    /**
     * Runs read-write, overriding the read-only transaction set on the class, because it deletes
     * and inserts. Each call begins with deleteAll, so repeated calls replace the table's content
     * instead of adding to it.
     */
    @Override
    @Transactional(readOnly = false)
    public void statisticsTable() {
        // &#x5355;&#x7eaf;&#x5148;&#x6e05;&#x7a7a;&#x5176;&#x4e2d;&#x7684;&#x6570;&#x636e;&#x5e76;&#x91cd;&#x65b0;&#x5bfc;&#x5165;
        dao.deleteAll();

        // &#x7701;&#x7ea7;&#x6570;&#x636e;
        List<OffSiteLawTable> provinceList = provinceList();
        // &#x5e02;&#x7ea7;&#x6570;&#x636e;
        List<OffSiteLawTable> cityList = cityList();
        // &#x533a;&#x53bf;&#x6570;&#x636e;
        List<OffSiteLawTable> areaList = areaList();
        // &#x8857;&#x9053;
        List<OffSiteLawTable> streetList = streetList();
        // &#x884c;&#x653f;&#x533a;&#x57df;&#x4e0b;
        List<OffSiteLawTable> currentList = currentList();

        // The order is province, city, area, street, then the flag-true rows. For example, two
        // province rows and 5 city rows per year give a list that starts with 2 province rows
        // followed by 10 city rows.
        List<OffSiteLawTable> list = Stream.of(provinceList, cityList, areaList, streetList, currentList)
                .flatMap(Collection::stream)
                .collect(Collectors.toList());
        batchUpdateOrInsert(list, OffSiteLawTableMapper.class, (item, mapper) -> {
            // Every row gets a fresh id here, whatever id the query left on it. It also gets the
            // fixed audit values: creator and updater 0, and valid true.
            item.setId(idworker.nextId());
            // The create and update dates come from two separate new Date() calls, so they can
            // differ by a millisecond.
            item.setCreateDate(new Date());
            item.setUpdateDate(new Date());
            item.setCreateBy(0L);
            item.setUpdateBy(0L);
            item.setIsValid(true);
            // The insert count is handed back to batchUpdateOrInsert.
            return mapper.insert(item);
        });
    }

    public OffSiteLawModel getByAreaId(SearchParam searchParam) {
        return dao.getByAreaId(searchParam);
    }

    public List<OffSiteLawModel> getListByParentId(SearchParam searchParam) {
        return dao.getListByParentId(searchParam);
    }

    public PageInfo<OffSiteLawModel> getListPageByParentId(SearchParam searchParam) {
        // startPage applies to the next query run on this thread, which is the mapper call inside
        // getListByParentId. PageInfo then reads the total and page data from the list that call
        // returns, so no other query may run in between.
        PageHelper.startPage(searchParam.getPageNum(), searchParam.getPageSize());
        return new PageInfo<>(this.getListByParentId(searchParam));
    }

    /**
     * Yields exactly two entries, the 2023 row and then the 2024 row, each a single object from
     * the mapper. The ArrayList wrapper makes the list growable.
     */
    private List<OffSiteLawTable> provinceList() {
        OffSiteLawTable offSiteLawTable2023 = dao.getProvenceList(2023);
        OffSiteLawTable offSiteLawTable2024 = dao.getProvenceList(2024);
        return new ArrayList<>(Arrays.asList(offSiteLawTable2023, offSiteLawTable2024));
    }

    private List<OffSiteLawTable> cityList() {
        List<OffSiteLawTable> offSiteLawTable2023 = dao.getCityList(2023, false);
        List<OffSiteLawTable> offSiteLawTable2024 = dao.getCityList(2024, false);

        // Appends the 2024 rows to the list returned for 2023 and reuses that list, so all 2023
        // rows come before all 2024 rows.
        offSiteLawTable2023.addAll(offSiteLawTable2024);
        return offSiteLawTable2023;
    }

    /**
     * Same pattern as cityList at area level, with the flag false.
     */
    private List<OffSiteLawTable> areaList() {
        List<OffSiteLawTable> offSiteLawTable2023 = dao.getAreaList(2023, false);
        List<OffSiteLawTable> offSiteLawTable2024 = dao.getAreaList(2024, false);

        offSiteLawTable2023.addAll(offSiteLawTable2024);
        return offSiteLawTable2023;
    }

    /**
     * Same pattern at street level, with the flag false.
     */
    private List<OffSiteLawTable> streetList() {
        List<OffSiteLawTable> offSiteLawTable2023 = dao.getStreetList(2023, false);
        List<OffSiteLawTable> offSiteLawTable2024 = dao.getStreetList(2024, false);

        offSiteLawTable2023.addAll(offSiteLawTable2024);
        return offSiteLawTable2023;
    }

    /**
     * Queries the area and street levels again, this time with the flag true. The result order is
     * 2023 areas, 2024 areas, 2023 streets, then 2024 streets.
     */
    private List<OffSiteLawTable> currentList() {
        List<OffSiteLawTable> area2023 = dao.getAreaList(2023, true);
        List<OffSiteLawTable> area2024 = dao.getAreaList(2024, true);
        List<OffSiteLawTable> street2023 = dao.getStreetList(2023, true);
        List<OffSiteLawTable> street2024 = dao.getStreetList(2024, true);

        return Stream.of(area2023, area2024, street2023, street2024)
                .flatMap(Collection::stream)
                .collect(Collectors.toList());
    }
}
