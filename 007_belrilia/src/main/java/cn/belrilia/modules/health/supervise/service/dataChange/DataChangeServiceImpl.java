/*
 * Serves area statistics together with their previous value, keeping one DataChangeInfo row per
 * area, data type and ownLevel as a once-a-day cache. Each public getter goes through
 * getByAreaIdAndType or getList, which load stored rows with getListData and hand them to
 * diffData. diffData inserts a new row on the first request and returns the stored row unchanged
 * if it was already refreshed today. Otherwise it recomputes the value with getDataByType from the
 * injected services, then either only stamps updateTime or shifts nowData into lastData. Values
 * are stored and compared as strings, so counts and formatted percentages are handled alike.
 */
package cn.belrilia.modules.health.supervise.service.dataChange;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.common.util.number.NumberUtil;
import cn.belrilia.modules.health.supervise.dao.dataChange.DataChangeInfoMapper;
import cn.belrilia.modules.health.supervise.entity.company.CompanyHarmCollectModel;
import cn.belrilia.modules.health.supervise.entity.company.CompanyMajorInduCollectModel;
import cn.belrilia.modules.health.supervise.entity.dataChange.DataChangeInfo;
import cn.belrilia.modules.health.supervise.enums.DataChangeTypeEnum;
import cn.belrilia.modules.health.supervise.service.check.ISuperviseCheckThirdHomeService;
import cn.belrilia.modules.health.supervise.service.company.IThirdCompanyService;
import cn.belrilia.modules.health.supervise.service.harmFactorDeclare.IDeclareInfoService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckAreaThirdStatService;
import cn.belrilia.modules.health.supervise.service.trainPlan.ISuperviseTrainPlanService;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Transactions default to read-only; every public getter overrides this with readOnly = false
 * because a read can insert or update its cached row.
 */
@DubboService
@Transactional(readOnly = true)
public class DataChangeServiceImpl extends BaseServiceImpl<DataChangeInfoMapper, DataChangeInfo> implements IDataChangeInfoService {

    /**
     * The injected services supply the raw figures for getDataByType; which one is called depends
     * on the data type code.
     */
    @Autowired
    ISuperviseCheckThirdHomeService superviseCheckThirdHomeService;

    @Autowired
    IDeclareInfoService declareInfoService;

    @Autowired
    IHcCheckAreaThirdStatService hcCheckAreaThirdStatService;

    @Autowired
    IThirdCompanyService thirdCompanyService;

    @Autowired
    ISuperviseTrainPlanService superviseTrainPlanService;

    /**
     * Remote Dubbo reference, used only by the health-check coverage types: HCCHECK and its total,
     * last-three-years and this-year variants.
     */
    @DubboReference
    private ICheckPlanService checkPlanService;

    @Override
    @Transactional(readOnly = false)
    public DataChangeInfo getByAreaIdAndType(Integer year, Long areaId, Byte areaLevel, Byte dataChangeType, Byte ownLevel) {
        // Looks up the stored row for this exact area, type and ownLevel, then lets diffData
        // create or refresh it.
        DataChangeInfo dataChangeInfo = getData(areaId, dataChangeType, ownLevel);
        dataChangeInfo = diffData(dataChangeInfo, areaId, areaLevel, dataChangeType, year,ownLevel);
        return dataChangeInfo;
    }

    @Override
    @Transactional(readOnly = false)
    public List<DataChangeInfo> getList(Integer year, Long areaId, Byte areaLevel,Byte ownLevel) {
        // Loads the area's rows once with a null type code; findInList then picks each type's row
        // out of this list instead of querying once per type.
        List<DataChangeInfo> list = getListData(areaId, null,ownLevel);
        List<DataChangeInfo> result = new ArrayList<>();
        DataChangeTypeEnum[] types = DataChangeTypeEnum.values();
        // The result follows the enum's declaration order and holds one entry per type whose
        // display flag is set; each entry may insert or update its row as a side effect.
        for(DataChangeTypeEnum type:types){
            //需要显示的总括图数据走接口查询原始数据
            if(type.getDisplayFlag()){
                DataChangeInfo data = findInList(list, type.getCode());
                data = diffData(data, areaId, areaLevel, type.getCode(), year,ownLevel);
                result.add(data);
            }
        }
        return result;
    }

    @Override
    @Transactional(readOnly = false)
    public DataChangeInfo getDiseaserChange(Long areaId, Byte areaLevel, Integer year,Byte ownLevel) {
        // Each single-type getter fixes the type code and delegates to getByAreaIdAndType.
        return getByAreaIdAndType(year, areaId, areaLevel, DataChangeTypeEnum.DISEASERS.getCode(),ownLevel);
    }

    @Override
    @Transactional(readOnly = false)
    public DataChangeInfo getCheckRateChange(Long areaId, Byte areaLevel, Integer year,Byte ownLevel) {
        return getByAreaIdAndType(year, areaId, areaLevel, DataChangeTypeEnum.CHECK.getCode(),ownLevel);
    }

    private DataChangeInfo diffData(DataChangeInfo dataChangeInfo, Long areaId, Byte areaLevel, Byte dataChangeType, Integer year,Byte ownLevel) {
        // First request for this key: the freshly computed value is stored as both last and
        // current value, so no change shows yet.
        if(dataChangeInfo == null){
            String data = getDataByType(areaId, areaLevel, dataChangeType, year, ownLevel);
            return addData(""+data, areaId, dataChangeType,ownLevel);
        }
        Date updateTime = dataChangeInfo.getUpdateTime();
        Date now = new Date();
        // updateTime marks the last refresh, so once a row is refreshed, later calls that calendar
        // day return it without querying; a row refreshed at 09:00 is returned as is at 23:00 but
        // recomputed at 00:01 the next day.
        boolean isSameDayFlag = DateUtils.isSameDay(updateTime, now);
        //同一天就不用查询直接返回之前数据
        if(isSameDayFlag){
            return dataChangeInfo;
        }
        //上次查询不是同一天 重新获取数据并比较
        String data = getDataByType(areaId, areaLevel, dataChangeType, year,ownLevel);
        // Values are compared as strings, so any change in formatting also counts as a change. An
        // unchanged value only advances updateTime, leaving lastData and dataChangeTime at the
        // last real change.
        if(dataChangeInfo.getNowData().equals(data)){
            updateDataUpdateTime(dataChangeInfo);
            return dataChangeInfo;
        }
        // A different value moves nowData into lastData before storing the new one; nowData 12 and
        // a new value of 15 give lastData 12 and nowData 15.
        return updateData(dataChangeInfo, "" + data);
    }


    /**
     * Linear search returning the first row whose dataType equals code; a null or empty list
     * yields null, which makes diffData insert a new row.
     */
    private DataChangeInfo findInList(List<DataChangeInfo> list, Byte code) {
        if(list == null || list.isEmpty()){
            return null;
        }
        for(DataChangeInfo l : list){
            if(code.equals(l.getDataType())){
                return l;
            }
        }
        return null;
    }

    private DataChangeInfo getData(Long areaId, Byte code,Byte ownLevel){
        List<DataChangeInfo> list = getListData(areaId,code,ownLevel);
        // If several valid rows match, only the first one returned is used.
        return (list == null || list.isEmpty()) ? null : list.get(0);
    }

    private List<DataChangeInfo> getListData(Long areaId, Byte code,Byte ownLevel){
        Example example = new Example(DataChangeInfo.class);
        // Only rows flagged valid are considered; addData always sets this flag on new rows.
        Example.Criteria criteria = example.createCriteria()
                .andEqualTo("areaId", areaId)
                .andEqualTo("dataType", code)
                .andEqualTo("isValid", true);
        // ownLevel is matched exactly, with null meaning rows that have no ownLevel, so records
        // for different owner levels never mix.
        if(ownLevel!=null){
            criteria.andEqualTo("ownLevel",ownLevel);
        }else{
            criteria.andIsNull("ownLevel");
        }
        return dao.selectByExample(example);
    }

    private String getDataByType(Long areaId, Byte areaLevel, Byte dataChangeType, Integer year,Byte ownLevel) {
        // Date ranges are derived from year: this year's first and last day, last year's last day,
        // and a start date computed back from this year's first day. The last-three-years check
        // count runs to the end of this year, while the training, declaration and health-check
        // last-three-years ranges stop at the end of last year.
        Date thisYearBeginTime = DateUtils.getYearFirstDay(year);
        Date thisYearEndTime = DateUtils.getYearLastDay(year);
        Date lastYearEndTime = DateUtils.getYearLastDay(year-1);
        Date lastThreeYearBeginTime = DateUtils.getDistanceDate(thisYearBeginTime, 1, -3);
        //根据类型获取数据
        if(DataChangeTypeEnum.CHECK_THIS_YEAR.getCode().equals(dataChangeType)){
            //本年度监督抽检（调接口数据这里算全部）
            return "" + superviseCheckThirdHomeService.checkComNumByDate(thisYearBeginTime, thisYearEndTime, areaId, areaLevel,ownLevel);
        }else if(DataChangeTypeEnum.CHECK_LAST_THREE_YEARS.getCode().equals(dataChangeType)){
            //近三年监督抽检（调接口数据这里算全部）
            return "" + superviseCheckThirdHomeService.checkComNumByDate(lastThreeYearBeginTime, thisYearEndTime, areaId, areaLevel,ownLevel);
        }else if(DataChangeTypeEnum.CHECK_TOTAL.getCode().equals(dataChangeType)){
            //监督抽检（调接口数据这里算全部）
            return "" + superviseCheckThirdHomeService.checkComNumByDate(null, null, areaId, areaLevel,ownLevel);
        }else if(DataChangeTypeEnum.DISEASERS.getCode().equals(dataChangeType)){
            //职业病
            Integer diseasers = superviseCheckThirdHomeService.diseasers(year, areaId, areaLevel,ownLevel) ;
            // A null count becomes an empty string here instead of being concatenated.
            return (diseasers == null) ? "" : String.valueOf(diseasers);
        }else if(DataChangeTypeEnum.COMPANY.getCode().equals(dataChangeType)){
            //企业
            Integer companyNumByAreaId = thirdCompanyService.countCompanyNumByAreaId(areaId, areaLevel,ownLevel);
            return (companyNumByAreaId == null) ? "" : String.valueOf(companyNumByAreaId);
        }else if(DataChangeTypeEnum.KEYCOMPANY.getCode().equals(dataChangeType)){
            //重点行业
            CompanyMajorInduCollectModel companyMajorInduCollectModel = thirdCompanyService.collectCompanyMajorIndu(areaId, ownLevel == null ? null : Integer.valueOf(ownLevel));
            if(companyMajorInduCollectModel!=null) {
                return String.valueOf(companyMajorInduCollectModel.getTotal());
            }
        }else if(DataChangeTypeEnum.KEYHARM.getCode().equals(dataChangeType)){
            //重点职业病危害因素
            CompanyHarmCollectModel companyHarmCollectModel = thirdCompanyService.countCompanyHarm(areaId, ownLevel == null ? null : Integer.valueOf(ownLevel));
            if(companyHarmCollectModel!=null) {
                return String.valueOf(companyHarmCollectModel.getTotal());
            }
        }else if(DataChangeTypeEnum.HARMER.getCode().equals(dataChangeType)){
            //接害人员
            Integer personCount = hcCheckAreaThirdStatService.getWorkHarmStaffCountByAreaAndYear(areaId.toString(), areaLevel, year, ownLevel);
            return (personCount == null) ? "" : String.valueOf(personCount);
        }else if(DataChangeTypeEnum.HCCHECK.getCode().equals(dataChangeType)){
            //职业健康检查覆盖率
            Integer checkCount = checkPlanService.countComNumByYearByArea(areaId,areaLevel,year,ownLevel);
            Integer totalCount = thirdCompanyService.countCompanyNumByAreaId(areaId, areaLevel,ownLevel);
            // Coverage is checked companies over all companies as a percentage rounded half up to
            // one decimal; 7 of 30 gives 700 / 30.0 = 23.33..., stored as 23.3%. A null count or a
            // null or zero total yields 0.0%.
            if(checkCount!=null && totalCount!=null && totalCount.intValue() != 0){
               return (new BigDecimal(checkCount.intValue()*100 / (double)totalCount.intValue()).setScale(1, BigDecimal.ROUND_HALF_UP)) + "%";
            }
             return "0.0%";
        }else if(DataChangeTypeEnum.CHECK.getCode().equals(dataChangeType)){
            //体检率
            return superviseCheckThirdHomeService.checkRate(year, areaId, areaLevel, ownLevel);
        }else if(DataChangeTypeEnum.TRAIN_TOTAL.getCode().equals(dataChangeType)){
            //培训总数
            Integer trainNum = superviseTrainPlanService.getTrainCompanyNumByAreaAndTime(areaId, areaLevel, null, null,ownLevel);
            return "" + trainNum;
        }else if(DataChangeTypeEnum.TRAIN_LAST_THREE_YEARS.getCode().equals(dataChangeType)){
            //培训近三年
            int trainNum = superviseTrainPlanService.getTrainCompanyNumByAreaAndTime(areaId, areaLevel, lastThreeYearBeginTime, lastYearEndTime,ownLevel);
            return "" + trainNum;
        }else if(DataChangeTypeEnum.TRAIN_THIS_YEAR.getCode().equals(dataChangeType)){
            //培训本年度
            int trainNum = superviseTrainPlanService.getTrainCompanyNumByAreaAndTime(areaId, areaLevel, thisYearBeginTime, thisYearEndTime,ownLevel);
            return "" + trainNum;
        }else if(DataChangeTypeEnum.TRAIN.getCode().equals(dataChangeType)){
            //培训率
            int trainNum = superviseTrainPlanService.getTrainCompanyNumByAreaAndTime(areaId, areaLevel, thisYearBeginTime, thisYearEndTime,ownLevel);
            // The rate divides this year's trained companies by the area's company count,
            // formatted by NumberUtil.rateProcessing1.
            return NumberUtil.rateProcessing1(trainNum, thirdCompanyService.countCompanyNumByAreaId(areaId, areaLevel,ownLevel));
        }else if(DataChangeTypeEnum.DECLEAR_TOTAL.getCode().equals(dataChangeType)){
            //申报总数
            int decNum = declareInfoService.getDeclareCompanyNumByAreaAndTime(areaId, areaLevel, null, null,ownLevel);
            return "" + decNum;
        }else if(DataChangeTypeEnum.DECLEAR_LAST_THREE_YEARS.getCode().equals(dataChangeType)){
            //申报近三年
            int decNum = declareInfoService.getDeclareCompanyNumByAreaAndTime(areaId, areaLevel, lastThreeYearBeginTime, lastYearEndTime,ownLevel);
            return "" + decNum;
        }else if(DataChangeTypeEnum.DECLEAR_THIS_YEAR.getCode().equals(dataChangeType)){
            //申报本年度
            int decNum = declareInfoService.getDeclareCompanyNumByAreaAndTime(areaId, areaLevel, thisYearBeginTime, thisYearEndTime,ownLevel);
            return "" + decNum;
        }else if(DataChangeTypeEnum.DECLEAR.getCode().equals(dataChangeType)){
            //申报率
            int decNum = declareInfoService.getDeclareCompanyNumByAreaAndTime(areaId, areaLevel, thisYearBeginTime, thisYearEndTime,ownLevel);
            // Same pattern as the training rate: this year's declaring companies over the area's
            // company count.
            return NumberUtil.rateProcessing1(decNum, thirdCompanyService.countCompanyNumByAreaId(areaId, areaLevel,ownLevel));
        }else if(DataChangeTypeEnum.HCCHECK_TOTAL.getCode().equals(dataChangeType)){
            //职业健康检查覆盖总数
            Integer checkCount = checkPlanService.countComNumByYearByArea(areaId,areaLevel,null,ownLevel);
            if(checkCount!=null){
                return String.valueOf(checkCount);
            }
        }else if(DataChangeTypeEnum.HCCHECK_LAST_THREE_YEARS.getCode().equals(dataChangeType)){
            //职业健康检查覆盖近三年
            Integer checkCount = checkPlanService.countComNumByTimeRangeByArea(areaId,areaLevel, DateUtil.getFromDate(lastThreeYearBeginTime),DateUtil.getFromDate(lastYearEndTime),ownLevel);
            if(checkCount!=null){
                return String.valueOf(checkCount);
            }
        }else if(DataChangeTypeEnum.HCCHECK_THIS_YEAR.getCode().equals(dataChangeType)){
            //职业健康检查覆盖本年度
            Integer checkCount = checkPlanService.countComNumByYearByArea(areaId,areaLevel,year,ownLevel);
            if(checkCount!=null){
                return String.valueOf(checkCount);
            }
        }

        // Reached when no type matches or a branch got a null model or count.
        return "";
    }

    /**
     * Builds a new valid row for the key, with the type's display name from the enum and one
     * timestamp for creation, update and change, then persists it through add.
     */
    private DataChangeInfo addData(String data, Long areaId, Byte code,Byte ownLevel) {
        DataChangeInfo dataChangeInfo = new DataChangeInfo();
        Date now = new Date();
        dataChangeInfo.setAreaId(areaId);
        dataChangeInfo.setDataType(code);
        dataChangeInfo.setDataTypeName(DataChangeTypeEnum.getName(code));
        dataChangeInfo.setLastData(data);
        dataChangeInfo.setNowData(data);
        dataChangeInfo.setCreateTime(now);
        dataChangeInfo.setUpdateTime(now);
        dataChangeInfo.setDataChangeTime(now);
        dataChangeInfo.setIsValid(true);
        dataChangeInfo.setOwnLevel(ownLevel);
        return add(dataChangeInfo);
    }

    /**
     * Works on a row loaded from the table; updateByPrimaryKey writes every column, so the object
     * must carry the full row.
     */
    private DataChangeInfo updateData(DataChangeInfo data, String newData) {
        Date now = new Date();
        data.setLastData(data.getNowData());
        data.setNowData(newData);
        data.setUpdateTime(now);
        data.setDataChangeTime(now);
        dao.updateByPrimaryKey(data);
        return data;
    }

    /**
     * Only updateTime changes, marking today's refresh without recording a data change.
     */
    private DataChangeInfo updateDataUpdateTime(DataChangeInfo data) {
        Date now = new Date();
        data.setUpdateTime(now);
        dao.updateByPrimaryKey(data);
        return data;
    }

    /**
     * 通过地区areaId和地区级别构造相对应的父级地区id
     * @param areaId
     * @param level
     * @return
     */
    private String getParentCodeByAreaIdAndLevel(String areaId, Byte level) {
        // Builds a prefix of areaId by level: 1 keeps 2 characters, 2 keeps 4, 3 keeps 6 and 4
        // keeps 9, while any other level returns an empty string. level must be non-null because
        // it is unboxed for the comparisons, and areaId must be at least as long as the prefix or
        // substring throws.
        String parentCode = "";
        if (level == 1) {
            //截取areaId的前2位
            parentCode = areaId.substring(0, 2);
        }else if(level == 2){
            //截取areaId的前4位
            parentCode = areaId.substring(0, 4);
        }else if(level == 3){
            //截取areaId的前6位
            parentCode = areaId.substring(0, 6);
        }else if(level == 4){
            //截取areaId的前9位
            parentCode = areaId.substring(0, 9);
        }
        return parentCode;
    }

    @Override
    @Transactional(readOnly = false)
    public DataChangeInfo getTrainRateChange(Long areaId, Byte areaLevel, Integer year,Byte ownLevel) {
        return getByAreaIdAndType(year, areaId, areaLevel, DataChangeTypeEnum.TRAIN.getCode(),ownLevel);
    }

    @Override
    @Transactional(readOnly = false)
    public DataChangeInfo getDecalreRateChange(Long areaId, Byte areaLevel, Integer declareNum,Byte ownLevel) {
        // declareNum is passed in the year position, so it selects the year used for the
        // declaration rate and its date range.
        return getByAreaIdAndType(declareNum, areaId, areaLevel, DataChangeTypeEnum.DECLEAR.getCode(),ownLevel);
    }

    @Override
    @Transactional(readOnly = false)
    public DataChangeInfo getCompanyChange(Long areaId, Byte areaLevel, Integer year,Byte ownLevel) {
        return getByAreaIdAndType(year, areaId, areaLevel, DataChangeTypeEnum.COMPANY.getCode(),ownLevel);
    }

    @Override
    @Transactional(readOnly = false)
    public DataChangeInfo getMajorInduChange(Long areaId, Byte areaLevel, Integer year,Byte ownLevel) {
        return getByAreaIdAndType(year, areaId, areaLevel, DataChangeTypeEnum.KEYCOMPANY.getCode(),ownLevel);
    }

    @Override
    @Transactional(readOnly = false)
    public DataChangeInfo getHarmChange(Long areaId, Byte areaLevel, Integer year,Byte ownLevel) {
        return getByAreaIdAndType(year, areaId, areaLevel, DataChangeTypeEnum.KEYHARM.getCode(),ownLevel);
    }
}
