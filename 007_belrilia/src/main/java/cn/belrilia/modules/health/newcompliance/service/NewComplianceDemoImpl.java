/*
 * Reads and rewrites the compliance records of one company as a Dubbo service. Both methods first
 * turn the company id into a compliance id through infoService, use only the first record
 * returned, and return quietly when there is none. backupComplianceData loads the company info row
 * and the item, item data, subitem and label rows tied to that compliance id, and writes each set
 * to the log as fastjson text. handComplianceData runs in one transaction. It deletes those same
 * rows, then puts back one company info row and a list of item data rows, both parsed from JSON
 * literals of the same entity types.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyExitItemMapper;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyInfoMapper;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyItemMapper;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyItemdataMapper;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyLabelMapper;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanySubitemMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItem;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyLabel;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanySubitem;

import com.alibaba.fastjson.JSON;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Slf4j
public class NewComplianceDemoImpl implements INewComplianceDemoService {
    /**
     * Mappers for the compliance tables. Every query and delete below filters the child tables on
     * their complianceId column, while the info table is reached by its own id.
     */
    @Autowired
    NewComplianceCompanyInfoMapper companyInfoMapper;
    @Autowired
    NewComplianceCompanyItemMapper companyItemMapper;
    @Autowired
    NewComplianceCompanyItemdataMapper companyItemdataMapper;
    @Autowired
    NewComplianceCompanyExitItemMapper exitItemMapper;
    @Autowired
    NewComplianceCompanyLabelMapper labelMapper;
    @Autowired
    NewComplianceCompanySubitemMapper subitemMapper;
    /**
     * Resolves company ids to compliance info records. Both methods pass it a single-element list
     * and a null second argument, and read only the id of the first result.
     */
    @Autowired
    INewComplianceCompanyInfoService infoService;

    /**
     * Only reads and logs: nothing is written to the database and nothing is returned, so the log
     * lines are the whole output of a call.
     */
    @Override
    public void backupComplianceData(Long cid) {
        // The argument is overwritten here, so the lookup below always uses this fixed company id
        // whatever the caller passes.
        cid = 1986237956439941142L;
        // Several records may come back, but only the first is used. An empty or null result ends
        // the call before any table is queried, because hutool's isEmpty treats null as empty.
        List<NewComplianceCompanyInfo> complianceCids = infoService.getComplianceCids(List.of(cid), null);
        if (CollectionUtil.isEmpty(complianceCids)) return;
        Long complianceId = complianceCids.get(0).getId();
        // The info row is fetched by its primary key, which is the compliance id taken from the
        // first record. The child tables below are instead matched on complianceId.
        NewComplianceCompanyInfo companyInfo = companyInfoMapper.getInfoById(complianceId);
        // Each result set is serialized with fastjson before logging, so a missing info row is
        // logged as the text null rather than causing an error.
        log.error("backupComplianceData: companyInfo={}", JSON.toJSONString(companyInfo));
        // Each child table gets its own Example, because an Example is bound to one entity class;
        // the criterion is a single equality on complianceId.
        Example iteme = new Example(NewComplianceCompanyItem.class);
        iteme.createCriteria().andEqualTo("complianceId", complianceId);
        List<NewComplianceCompanyItem> newComplianceCompanyItems = companyItemMapper.selectByExample(iteme);
        log.error("newComplianceCompanyItems: {}", JSON.toJSONString(newComplianceCompanyItems));
        Example itemdatae = new Example(NewComplianceCompanyItemdata.class);
        itemdatae.createCriteria().andEqualTo("complianceId", complianceId);
        List<NewComplianceCompanyItemdata> newComplianceCompanyItemdata = companyItemdataMapper.selectByExample(itemdatae);
        log.error("newComplianceCompanyItemdata:{}", JSON.toJSONString(newComplianceCompanyItemdata));

        // Subitems and labels are read the same way. A table with no matching rows yields an empty
        // list, which is logged as an empty JSON array.
        Example itemsube = new Example(NewComplianceCompanySubitem.class);
        itemsube.createCriteria().andEqualTo("complianceId", complianceId);
        List<NewComplianceCompanySubitem> subitems = subitemMapper.selectByExample(itemsube);
        log.error("newComplianceCompanySubitems: {}", JSON.toJSONString(subitems));

        Example labele = new Example(NewComplianceCompanyLabel.class);
        labele.createCriteria().andEqualTo("complianceId", complianceId);
        List<NewComplianceCompanyLabel> labels = labelMapper.selectByExample(labele);
        log.error("newComplianceCompanyLabels: {}", JSON.toJSONString(labels));

    }

    /**
     * Runs as one read-write transaction. If any delete or insert below throws an unchecked
     * exception, Spring rolls back every step, so the tables are not left with old rows removed
     * and new rows missing.
     */
    @Override
    @Transactional(readOnly = false)
    public void handComplianceData(Long cid) {
        // As in backupComplianceData, the argument is replaced by a fixed company id before the
        // lookup.
        cid = 1986237956439941142L;
        List<NewComplianceCompanyInfo> complianceCids = infoService.getComplianceCids(List.of(cid), null);
        // With no compliance record the method returns before anything is deleted.
        if (CollectionUtil.isEmpty(complianceCids)) return;
        Long complianceId = complianceCids.get(0).getId();
        // The info row is removed by primary key. The row inserted next keeps the id written in
        // the literal, so complianceId only decides which row is deleted.
        Example infoe = new Example(NewComplianceCompanyInfo.class);
        infoe.createCriteria().andEqualTo("id", complianceId);
        companyInfoMapper.deleteByExample(infoe);
        // fastjson maps the literal's keys onto the entity's properties by name; keys with no
        // matching property are skipped.
        NewComplianceCompanyInfo info = JSON.parseObject("{\"cid\":3591,\"companyManager\":\"张三\",\"companyManagerDuty\":\"企业负责人\",\"companyName\":\"示例科技有限公司\",\"complianceAccordingType\":1,\"createBy\":4453341378380800,\"createDate\":1762397940000,\"evaluaterName\":\"李四\",\"evaluaterTel\":\"13800000000\",\"firstTimeInPromisepage\":true,\"id\":1986267041857802316,\"isOut\":false,\"isOutReason\":0,\"isValid\":true,\"labelList\":[],\"occManagerDuty\":\"职业健康管理员\",\"occManagerName\":\"王五\",\"reformTimeoutDescend\":0,\"status\":0,\"step\":1,\"updateBy\":4453341378380800,\"updateDate\":1762397941000}", NewComplianceCompanyInfo.class);
        companyInfoMapper.insert(info);
        // Items for this compliance id are deleted and no item rows are written afterwards, so the
        // table ends with none for that id.
        Example iteme = new Example(NewComplianceCompanyItem.class);
        iteme.createCriteria().andEqualTo("complianceId", complianceId);
        companyItemMapper.deleteByExample(iteme);
        JSON.parseArray("[]", NewComplianceCompanyItem.class);
        // Item data is cleared by complianceId before the list below is inserted. The inserted
        // rows carry their own id and complianceId values from the literal rather than the ones
        // computed above.
        Example itemdatae = new Example(NewComplianceCompanyItemdata.class);
        itemdatae.createCriteria().andEqualTo("complianceId", complianceId);
        companyItemdataMapper.deleteByExample(itemdatae);
        // The parsed rows share one complianceId and differ by fieldName and itemcodeId. Several
        // of them have no resultData key, which leaves that property null after parsing.
        List<NewComplianceCompanyItemdata> itemdataList = JSON.parseArray("[{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"fcDispositionNum\",\"format\":1,\"id\":1986350292874039344,\"isValid\":true,\"itemcodeId\":10603,\"resultData\":\"0\",\"updateDate\":1762417789000},{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"fcNotDispositionNum\",\"format\":1,\"id\":1986350292874039343,\"isValid\":true,\"itemcodeId\":10603,\"resultData\":\"0\",\"updateDate\":1762417789000},{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"fcTotalNum\",\"format\":1,\"id\":1986350292874039342,\"isValid\":true,\"itemcodeId\":10603,\"resultData\":\"0\",\"updateDate\":1762417789000},{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"ljYszybDispositionNum\",\"format\":1,\"id\":1986350292878233673,\"isValid\":true,\"itemcodeId\":10604,\"resultData\":\"0\",\"updateDate\":1762417789000},{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"ljYszybNotDispositionNum\",\"format\":1,\"id\":1986350292878233672,\"isValid\":true,\"itemcodeId\":10604,\"resultData\":\"0\",\"updateDate\":1762417789000},{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"ljZybDispositionNum\",\"format\":1,\"id\":1986350292878233676,\"isValid\":true,\"itemcodeId\":10605,\"resultData\":\"0\",\"updateDate\":1762417789000},{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"ljZybNotDispositionNum\",\"format\":1,\"id\":1986350292878233675,\"isValid\":true,\"itemcodeId\":10605,\"resultData\":\"0\",\"updateDate\":1762417789000},{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"ljZybTotalNum\",\"format\":1,\"id\":1986350292878233674,\"isValid\":true,\"itemcodeId\":10605,\"resultData\":\"0\",\"updateDate\":1762417789000},{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"isCarryout\",\"format\":1,\"id\":1986350292878233677,\"isValid\":true,\"itemcodeId\":11002,\"resultData\":\"3\",\"updateDate\":1762417789000},{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"isTruthfully\",\"format\":1,\"id\":1986350292882427916,\"isValid\":true,\"itemcodeId\":11003,\"resultData\":\"true\",\"updateDate\":1762417789000},{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"personalRequire\",\"format\":1,\"id\":1986350292882427917,\"isValid\":true,\"itemcodeId\":11102,\"resultData\":\"true\",\"updateDate\":1762417789000},{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"localCompleteWorkNum\",\"format\":1,\"id\":1986350292890816570,\"isValid\":true,\"itemcodeId\":11104,\"updateDate\":1762417789000},{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"localUnWorkNum\",\"format\":1,\"id\":1986350292890816569,\"isValid\":true,\"itemcodeId\":11104,\"updateDate\":1762417789000},{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"outCompleteWorkNum\",\"format\":1,\"id\":1986350292895010841,\"isValid\":true,\"itemcodeId\":11104,\"updateDate\":1762417789000},{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"outUnWorkNum\",\"format\":1,\"id\":1986350292895010840,\"isValid\":true,\"itemcodeId\":11104,\"updateDate\":1762417789000},{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"fcFileId\",\"format\":1,\"id\":1986350292882427919,\"isValid\":true,\"itemcodeId\":11105,\"resultData\":\"\",\"updateDate\":1762417789000},{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"fcFileName\",\"format\":1,\"id\":1986350292882427920,\"isValid\":true,\"itemcodeId\":11105,\"resultData\":\"\",\"updateDate\":1762417789000},{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"fcState\",\"format\":1,\"id\":1986350292882427918,\"isValid\":true,\"itemcodeId\":11105,\"resultData\":\"0\",\"updateDate\":1762417789000},{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"ydFileId\",\"format\":1,\"id\":1986350292886622218,\"isValid\":true,\"itemcodeId\":11106,\"resultData\":\"\",\"updateDate\":1762417789000},{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"ydFileName\",\"format\":1,\"id\":1986350292886622219,\"isValid\":true,\"itemcodeId\":11106,\"resultData\":\"\",\"updateDate\":1762417789000},{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"ydState\",\"format\":1,\"id\":1986350292886622217,\"isValid\":true,\"itemcodeId\":11106,\"resultData\":\"0\",\"updateDate\":1762417789000},{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"gwFileId\",\"format\":1,\"id\":1986350292886622221,\"isValid\":true,\"itemcodeId\":11107,\"resultData\":\"\",\"updateDate\":1762417789000},{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"gwFileName\",\"format\":1,\"id\":1986350292890816565,\"isValid\":true,\"itemcodeId\":11107,\"resultData\":\"\",\"updateDate\":1762417789000},{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"gwState\",\"format\":1,\"id\":1986350292886622220,\"isValid\":true,\"itemcodeId\":11107,\"resultData\":\"0\",\"updateDate\":1762417789000},{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"jxFileId\",\"format\":1,\"id\":1986350292890816567,\"isValid\":true,\"itemcodeId\":11108,\"resultData\":\"\",\"updateDate\":1762417789000},{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"jxFileName\",\"format\":1,\"id\":1986350292890816568,\"isValid\":true,\"itemcodeId\":11108,\"resultData\":\"\",\"updateDate\":1762417789000},{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"jxState\",\"format\":1,\"id\":1986350292890816566,\"isValid\":true,\"itemcodeId\":11108,\"resultData\":\"0\",\"updateDate\":1762417789000},{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"hasOccupationalTransfer\",\"format\":1,\"id\":1986350292874039340,\"isValid\":true,\"itemcodeId\":11201,\"resultData\":\"0\",\"updateDate\":1762417789000},{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"implementation\",\"format\":1,\"id\":1986350292874039341,\"isValid\":true,\"itemcodeId\":11202,\"resultData\":\"1\",\"updateDate\":1762417789000},{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"isExistOutWork\",\"format\":1,\"id\":1986350292869845052,\"isValid\":true,\"itemcodeId\":11202,\"resultData\":\"1\",\"updateDate\":1762417789000},{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"isStandardSet\",\"format\":1,\"id\":1986350292895010842,\"isValid\":true,\"itemcodeId\":11302,\"resultData\":\"false\",\"updateDate\":1762417789000},{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"informedCount\",\"format\":1,\"id\":1986350292895010844,\"isValid\":true,\"itemcodeId\":11303,\"resultData\":\"5\",\"updateDate\":1762417789000},{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"localNumCommit\",\"format\":1,\"id\":1986350292869845050,\"isValid\":true,\"itemcodeId\":11303,\"resultData\":\"4\",\"updateDate\":1762417789000},{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"outNumCommit\",\"format\":1,\"id\":1986350292869845051,\"isValid\":true,\"itemcodeId\":11303,\"resultData\":\"1\",\"updateDate\":1762417789000},{\"complianceId\":1986267041857802316,\"createDate\":1762417789000,\"fieldName\":\"uninformedCount\",\"format\":1,\"id\":1986350292895010843,\"isValid\":true,\"itemcodeId\":11303,\"resultData\":\"0\",\"updateDate\":1762417789000}]", NewComplianceCompanyItemdata.class);
        // The whole list goes to the mapper in one call. If this insert throws, the transaction
        // also undoes the deletes made above.
        companyItemdataMapper.insertList2(itemdataList);

        // Subitems are only deleted; no rows are written back for this table.
        Example sube = new Example(NewComplianceCompanySubitem.class);
        sube.createCriteria().andEqualTo("complianceId", complianceId);
        subitemMapper.deleteByExample(sube);
        JSON.parseArray("[]", NewComplianceCompanySubitem.class);

        // Label rows are removed last and, like the subitems, are not replaced.
        Example labele = new Example(NewComplianceCompanyLabel.class);
        labele.createCriteria().andEqualTo("complianceId", complianceId);
        labelMapper.deleteByExample(labele);
        JSON.parseArray("[]", NewComplianceCompanyLabel.class);

    }
}
