/*
 * Serves area-level work-performance statistics over Dubbo as read-only transactional queries.
 * Each method writes an origin time onto the caller's search object, then either calls the mapper
 * directly or goes through the Redis client's get, passing the namespace, a generated key, 3600
 * and a loader lambda that runs the mapper query. The declare and hazard-total queries use a fixed
 * origin, the third-same-time, hazard-check and health-check queries use the start of the current
 * year via setOrigTime, and the disease queries set none. Grid methods wrap lists in JqGridData
 * with the paging param, total methods return one row, and the getAll methods bypass the cache.
 */
package cn.belrilia.modules.health.supervise.service.workPerfor;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.supervise.dao.workPerfor.WorkPerforMapper;
import cn.belrilia.modules.health.supervise.vo.workPerfor.CheckComVo;
import cn.belrilia.modules.health.supervise.vo.workPerfor.ComHealthCheckVo;
import cn.belrilia.modules.health.supervise.vo.workPerfor.DeclareComVo;
import cn.belrilia.modules.health.supervise.vo.workPerfor.DiseaseComVo;
import cn.belrilia.modules.health.supervise.vo.workPerfor.ThirdSameTimeComVo;
import cn.belrilia.modules.health.supervise.vo.workPerfor.WorkPerforSearchVo;
import cn.belrilia.modules.platform.model.AreaModel;

import java.time.LocalDateTime;
import java.util.Calendar;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class WorkPerforServiceImpl implements IWorkPerforService {

    @Autowired
    private WorkPerforMapper workPerforMapper;

    /**
     * Remote area service, used only by getDiseaseTotalData to fill a city name when no total row
     * exists.
     */
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    @Autowired
    private RedisClient redisClient;

    /**
     * Namespace for every cache entry in this class. The key inside it is built from the method
     * name and the area id, and also the start and end where the query reads them.
     */
    private static final String workPerforKey = "WorkPerfor";

    @Override
    public JqGridData<DeclareComVo> getDeclareComNumByAreaAndTime(JqGridParam jParam,WorkPerforSearchVo searchVo) {
        // This mutates the caller's searchVo, so the caller sees the new origin time after the
        // call returns.
        Calendar calendar = Calendar.getInstance();
        // A fixed origin instead of the current year's start; Calendar months are zero-based, so
        // 04 is the fifth month, and the leading zero makes it an octal literal, which has the
        // same value for digits below 8.
        calendar.set(2022,04,01,00,00,00);
        searchVo.setOrigTime(calendar.getTime());
        // The loader lambda reads searchVo only when it runs, so the origin time must be set
        // before this call.
        List<DeclareComVo> data=redisClient.get(workPerforKey, RedisClient.generateCacheKey("getDeclareComNumByArea",searchVo.getAreaId()),60*60, () -> workPerforMapper.getDeclareComNumByArea(searchVo));
        return new JqGridData<DeclareComVo>(data,jParam);
    }

    @Override
    public JqGridData<ThirdSameTimeComVo> getThirdSameTimeListData(JqGridParam jParam,WorkPerforSearchVo searchVo) {
        // This must come before the cache call because the loader lambda queries with the origin
        // time written here.
        setOrigTime(searchVo);
        List<ThirdSameTimeComVo> data=redisClient.get(workPerforKey, RedisClient.generateCacheKey("getThirdSameTimeListData",searchVo.getAreaId(),searchVo.getStart(),searchVo.getEnd()),60*60, () -> workPerforMapper.getThirdSameTimeListData(searchVo));
        return new JqGridData<ThirdSameTimeComVo>(data,jParam);
    }

    @Override
    public ThirdSameTimeComVo getThirdSameTimeTotalData(WorkPerforSearchVo searchVo){
        setOrigTime(searchVo);
        ThirdSameTimeComVo vo=redisClient.get(workPerforKey, RedisClient.generateCacheKey("getThirdSameTimeTotalData",searchVo.getAreaId(),searchVo.getStart(),searchVo.getEnd()),60*60, () -> workPerforMapper.getThirdSameTimeTotalData(searchVo));
        // This replaces whatever area name the query returned with the total-row label, so the row
        // reads as the sum line.
        vo.setAreaName("合计");
        return vo;
    }

    @Override
    public List<ThirdSameTimeComVo> getAllThirdSameTimeData(WorkPerforSearchVo searchVo) {
        setOrigTime(searchVo);
        // This is the same query as getThirdSameTimeListData but uncached and unwrapped, so it
        // returns current rows on every call.
        return workPerforMapper.getThirdSameTimeListData(searchVo);
    }

    @Override
    public JqGridData<CheckComVo> getOccHazardCheckData(JqGridParam jParam, WorkPerforSearchVo searchVo) {
        setOrigTime(searchVo);
        List<CheckComVo> data=redisClient.get(workPerforKey, RedisClient.generateCacheKey("getOccHazardCheckData",searchVo.getAreaId(),searchVo.getStart(),searchVo.getEnd()),60*60, () -> workPerforMapper.getOccHazardCheckData(searchVo));
        return new JqGridData<CheckComVo>(data,jParam);
    }

    @Override
    public CheckComVo getOccHazardCheckTotalData(WorkPerforSearchVo searchVo){
        setOrigTime(searchVo);
        return redisClient.get(workPerforKey, RedisClient.generateCacheKey("getOccHazardCheckTotalData",searchVo.getAreaId(),searchVo.getStart(),searchVo.getEnd()),60*60, () -> workPerforMapper.getOccHazardCheckTotalData(searchVo));
    }

    @Override
    public List<CheckComVo> getAllOccHazardCheckData(WorkPerforSearchVo searchVo) {
        setOrigTime(searchVo);
        // This is uncached, unlike getOccHazardCheckData, which runs the same mapper query.
        return workPerforMapper.getOccHazardCheckData(searchVo);
    }

    @Override
    public JqGridData<ComHealthCheckVo> getCompanyHealthCheckData(JqGridParam jParam,WorkPerforSearchVo searchVo) {
        setOrigTime(searchVo);
        List<ComHealthCheckVo> data=redisClient.get(workPerforKey, RedisClient.generateCacheKey("getCompanyHealthCheckData",searchVo.getAreaId(),searchVo.getStart(),searchVo.getEnd()),60*60, () -> workPerforMapper.getCompanyHealthCheckData(searchVo));
        return new JqGridData<ComHealthCheckVo>(data,jParam);
    }

    @Override
    public ComHealthCheckVo getCompanyHealthCheckTotalData(WorkPerforSearchVo searchVo){
        setOrigTime(searchVo);
        return  redisClient.get(workPerforKey, RedisClient.generateCacheKey("getCompanyHealthCheckTotalData",searchVo.getAreaId(),searchVo.getStart(),searchVo.getEnd()),60*60, () -> workPerforMapper.getCompanyHealthCheckTotalData(searchVo));
    }

    @Override
    public List<ComHealthCheckVo> getAllCompanyHealthCheckData(WorkPerforSearchVo searchVo) {
        setOrigTime(searchVo);
        // This is uncached, unlike getCompanyHealthCheckData, which runs the same mapper query.
        return workPerforMapper.getCompanyHealthCheckData(searchVo);
    }

    @Override
    public DeclareComVo getOccHazardTotalData(WorkPerforSearchVo searchVo){
        Calendar calendar = Calendar.getInstance();
        calendar.set(2022,04,01,00,00,00);
        searchVo.setOrigTime(calendar.getTime());
        // This uses the same fixed origin and area-only key shape as
        // getDeclareComNumByAreaAndTime.
        DeclareComVo vo=redisClient.get(workPerforKey, RedisClient.generateCacheKey("getOccHazardTotalData",searchVo.getAreaId()),60*60, () -> workPerforMapper.getOccHazardTotalData(searchVo));
        // This relabels the single total row in the same way as getThirdSameTimeTotalData.
        vo.setAreaName("合计");
        return vo;
    }

    @Override
    public List<DeclareComVo> getAllDeclareComNumByAreaAndTime(WorkPerforSearchVo searchVo) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2022,04,01,00,00,00);
        searchVo.setOrigTime(calendar.getTime());
        // This is the uncached form of getDeclareComNumByAreaAndTime, with the same fixed origin.
        return workPerforMapper.getDeclareComNumByArea(searchVo);
    }

    @Override
    public JqGridData<DiseaseComVo> getDiseaseComNumByAreaAndTime(JqGridParam jParam, WorkPerforSearchVo searchVo) {
        // No origin time is set here, so the query sees whatever origTime the caller left in
        // searchVo.
        List<DiseaseComVo> data=redisClient.get(workPerforKey, RedisClient.generateCacheKey("getDiseaseComNumByArea",searchVo.getAreaId(),searchVo.getStart(),searchVo.getEnd()),60*60, () -> workPerforMapper.getDiseaseComNumByArea(searchVo));
        return new JqGridData<DiseaseComVo>(data,jParam);
    }

    @Override
    public DiseaseComVo getDiseaseTotalData(WorkPerforSearchVo searchVo) {
        DiseaseComVo diseaseTotalData = redisClient.get(workPerforKey, RedisClient.generateCacheKey("getDiseaseTotalData",searchVo.getAreaId(),searchVo.getStart(),searchVo.getEnd()),60*60, () -> workPerforMapper.getDiseaseTotalData(searchVo));
        // When the loader yields no row, a zero-filled object is built so callers get a value
        // instead of null.
        if (diseaseTotalData == null) {
            diseaseTotalData = new DiseaseComVo();
            // With no query row to supply it, the city name comes from the remote area lookup by
            // the requested area id.
            AreaModel areaModel = sysAreaProvideService.getAreaById(searchVo.getAreaId());
            diseaseTotalData.setCityName(areaModel.getFullname());

            // All twelve counters, four groups each with A, B and C columns, start at zero.
            diseaseTotalData.setChengfeiA(0);
            diseaseTotalData.setChengfeiB(0);
            diseaseTotalData.setChengfeiC(0);
            diseaseTotalData.setZhongduA(0);
            diseaseTotalData.setZhongduB(0);
            diseaseTotalData.setZhongduC(0);
            diseaseTotalData.setZaoshenglongA(0);
            diseaseTotalData.setZaoshenglongB(0);
            diseaseTotalData.setZaoshenglongC(0);
            diseaseTotalData.setQitaA(0);
            diseaseTotalData.setQitaB(0);
            diseaseTotalData.setQitaC(0);
        }
        return diseaseTotalData;
    }

    @Override
    public List<DiseaseComVo> getAllDiseaseData(WorkPerforSearchVo searchVo) {
        // This is uncached and sets no origin time, like getDiseaseComNumByAreaAndTime.
        return workPerforMapper.getDiseaseComNumByArea(searchVo);
    }

    /**
     * This sets the origin to midnight on the first day of the current year; Calendar month 0 is
     * January. For example, a call made during any year yields that same year's first instant. The
     * year comes from LocalDateTime.now and the Calendar uses the default time zone, so both refer
     * to the same local year.
     */
    private void setOrigTime(WorkPerforSearchVo searchVo){
        Calendar calendar = Calendar.getInstance();
        calendar.set(LocalDateTime.now().getYear(), 0, 1, 0, 0, 0);
        searchVo.setOrigTime(calendar.getTime());
    }
}
