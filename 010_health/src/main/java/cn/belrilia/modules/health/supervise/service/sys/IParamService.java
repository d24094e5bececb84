package cn.belrilia.modules.health.supervise.service.sys;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.sys.Param;

import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;
import java.util.Arrays;
import java.util.Map;

/**
 * Declared transactional at interface level, like the other settings services in this package that
 * carry the annotation.
 */
@Transactional
public interface IParamService extends IBaseService<Param> {
	//区域短信键值
    String SMS_AREA_KEY = "sms_areas";
    /**
     * Fields in an interface are implicitly public static final. Every implementer and caller
     * shares these exact key strings, so changing a value changes the key that is looked up.
     */
    String CHECK_SMS_TEMPLATE_KEY = "check_sms_template";
    String CHECK_SMS_TIME_KEY = "check_sms_time";
    String EXAM_SMS_TEMPLATE_KEY = "exam_sms_template";
    String EXAM_SMS_TIME_KEY = "exam_sms_time";
    /**
     * Paging comes from jqGridParam and filter values come from param.
     */
    PageInfo<Param> getParamPage(JqGridParam jqGridParam,Param param);

    /**
     * 验证参数是否存在
     * @param id,参数ID
     * @param areaId,所属区域
     * @param key,键值对的key
     */
    Boolean haveThisrKey(Long id, String key,Long areaId);

    /**
     * 根据key获取当前key的value
     * @param key,键值对的key
     * @param areaId,所属区域
     */
    String getByKey(String key,Long areaId);


    /**
     * Unlike getByKey, this takes no areaId, so the lookup is not scoped to an area.
     */
    String getMaintenanceValueByKey(String key);

    /**
     * Takes no arguments, so it works from stored data rather than caller input.
     */
    void updateSmsArea();

    /**
     * 通过区域id获取其相关的短信参数
     * @param areaId
     * @return List<Param>
     */
    List<Param> getSmsParamByArea(Long areaId);

    /**
     * 设置自查评估单预警时间
     * @param areaId 区域id
     * @param cycle 周期（单位：月）
     */
    void addSelfAssessmentWarningCycle(Long areaId, Long cycle);

    /**
     * 获取一般自查评估单预警时间
     *
     * @return
     */
    Long getGeneralSelfAssessmentWarningCycle(Long areaId);

    /**
     * 获取严重自查评估单预警时间
     *
     * @return
     */
    Long getSeriousSelfAssessmentWarningCycle(Long areaId);

    /**
     * Acts on the single area given by areaId.
     */
    void addSmsAreaskey(Long areaId);


    /**
     * isForbidden is a boxed Boolean, so null can reach the implementation unless callers exclude
     * it.
     */
    void isOrNotForbidden(Long paramId, Boolean isForbidden, Long areaId);

    /**
     * 通过地区获取,key
     * @param key
     * @param areaId
     * @return
     */
    Param getByKeyAndArea(String key, Long areaId);

    /**
     * Takes the entity plus a separate id and areaId, so the target id and area need not come from
     * the entity itself.
     */
    Param addDefaltParam(Param entity, Long id, Long areaId);

    /**
     * Keys of the thresholds and phone number for the under-3-victims ratio reminder.
     */
    List<String> smsLt3ParamKeyList = Arrays.asList("lt3_victims_threshold", "lt3_victims_tel");

    /**
     * Keys of the monthly and yearly thresholds and phone number for the occupational reminder.
     */
    List<String> smsOccParamKeyList = Arrays.asList("company_occ_month_threshold", "company_occ_year_threshold", "company_occ_tel");

    void smsBatchAddOrUpdate(List<Param> infos, Long loginStaffId);

    List<Param> getByKeyListAndArea(List<String> keyList, Long areaId);

    Map<String, Param> getMapByKeyListAndArea(List<String> keyList, Long areaId);
}
