package cn.belrilia.modules.health.supervise.service.trainPlan;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.supervise.entity.trainPlan.BlocTrainPlanCountInfo;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainCountParam;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanCompanyInfo;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanCompanyListVo;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanCountQueryVo;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanInfo;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainSummInfo;
import cn.belrilia.modules.health.supervise.vo.train.DutyTrainPlanItem;
import cn.belrilia.modules.health.supervise.vo.train.TrainPlanCountScaleVo;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

/**
 * Supervision-side queries over company training plans. Most methods come in count and list pairs
 * that take identical arguments, such as getExpireMainTrainComNum and getExpireMainTrainComList. A
 * filter changed in one method of a pair should change in the other, or the number shown will
 * disagree with the rows listed. The "will expire" variants bound the window with startTime and
 * endTime. The "expire" variants take only area and type. Area-scoped methods take an areaId plus
 * a Byte attribute or type. Bloc-scoped methods take a list of group company ids instead of an
 * area. The int-returning counts can never yield null. Methods declared with boxed results such as
 * Integer or Boolean can, and a caller that unboxes a null result gets a NullPointerException.
 * Paged methods take a JqGridParam and return PageInfo, which holds one page of rows together with
 * the total. Where a year is passed, it selects the plan year directly.
 */
public interface ISuperviseTrainPlanService {

	/**
	 * 根据地区和属性获取该地区的加入本年培训计划的企业个数
	 * 
	 * @param areaId 地区编码
	 * @param attribute 单位的所有制性质
	 * @param year 年份
	 * @return
	 */
	int getTrainCompanyNumByAreaAndYear(Long areaId, Byte attribute,Integer year);
	
	/**
	 * 根据地区和属性和时间获取该地区的加入培训计划的企业个数
	 * 
	 * @param areaId 地区编码
	 * @param attribute 单位的所有制性质
	 * @param startTime
	 * @param endTime
	 * @param ownLevel
	 * @return
	 */
	int getTrainCompanyNumByAreaAndTime(Long areaId, Byte attribute, Date startTime, Date endTime, Byte ownLevel);
	
	/**
	 * 根据地区和属性获取该地区三年内即将到期的主要负责人安全培训的企业个数
	 * @param areaId
	 * @param level
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	int getWillExpireMainTrainComNum(Long areaId, Byte level, Date startTime, Date endTime);
	
	/**
	 * 根据地区和属性获取该地区已过期的主要负责人安全培训的企业个数
	 * @param areaId
	 * @param level
	 * @return
	 */
	int getExpireMainTrainComNum(Long areaId, Byte level);
	/**
	 * 根据地区和属性获取该地区已过期的安全管理人员安全培训的企业个数
	 * @param areaId
	 * @param level
	 * @return
	 */
	int getExpireHseTrainComNum(Long areaId, Byte level);
	
	/**
	 * 根据地区和属性获取该地区三年内即将到期的安全管理人员安全培训的企业个数
	 * @param areaId
	 * @param level
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	int getWillExpireHseTrainComNum(Long areaId, Byte level, Date startTime, Date endTime);
	
	/**
	 * 根据地区和属性获取该地区三年内即将到期的主要负责人安全培训的企业
	 * @param areaId
	 * @param level
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	List<TrainPlanCompanyInfo> getWillExpireMainTrainComList(Long areaId, Byte level, Date startTime, Date endTime);
	
	/**
	 * 根据地区和属性获取该地区已过期的主要负责人安全培训的企业
	 * @param areaId
	 * @param level
	 * @return
	 */
	List<TrainPlanCompanyInfo> getExpireMainTrainComList(Long areaId, Byte level);
	
	/**
	 * 根据地区和属性获取该地区已过期的安全管理人员安全培训的企业
	 * @param areaId
	 * @param level
	 * @return
	 */
	List<TrainPlanCompanyInfo> getExpireHseTrainComList(Long areaId, Byte level);
	
	/**
	 * 根据地区和属性获取该地区三年内即将到期的安全管理人员安全培训的企业
	 * @param areaId
	 * @param level
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	List<TrainPlanCompanyInfo> getWillExpireHseTrainComList(Long areaId, Byte level, Date startTime, Date endTime);
	
	/**
	 * 根据企业ID和年份查询出本年度参加培训的次数
	 * @param cid
	 * @param year
	 * @return
	 */
	int trainNumberThisYear(Long cid, Integer year);
	
	/**
	 * 根据企业Id和年份查询出上一次的培训信息
	 * @param param
	 * @param cid
	 * @param year
	 * @return
	 */
	PageInfo<TrainPlanInfo> getPreviousTrainInfo(JqGridParam param, Long cid, Integer year);
	
	/**
	 * 根据企业ID和年份查询出培训总结信息
	 * @param cid
	 * @param year
	 * @return
	 */
	TrainSummInfo getTrainSummByCidAndYear(Long cid, Integer year);
	
	/**
	 * 根据企业ID和年份查询出培训总结信息(优先联网中小企业请求本系统的值重新整合)
	 * @param cid
	 * @param year
	 * @return
	 */
	String getTrainSummInfoByCidAndYear(Long cid, Integer year);

    /**
     * 获取已接入健康系统评价中的安全生产管理人员培训计划的企业
     * @return
     */
    List<TrainPlanCompanyInfo> getHseManagerTrainCompanies();
    
    /**
     * 获取已接入健康系统评价中的主要负责人培训计划的企业
     * @return 
     */
    List<TrainPlanCompanyInfo> getMainManagerTrainCompanies();
	
    /**
  	 * 根据集团获取该集团下的拥有主要负责人培训计划的企业
  	 * @param childCids 下属机构的cid
  	 * @return
  	 */
    List<TrainPlanCompanyInfo> blocHaveMainManagerTrainCompanies(List<Long> childCids);
	
	/**
	 * 根据集团获取该集团下的拥有安全生产管理人员培训计划的企业
	 * @param childCids 下属机构的cid
	 * @return
	 */
	List<TrainPlanCompanyInfo> blocHaveHseManagerTrainCompanies(List<Long> childCids);
	
	/**
	 * 根据集团和时间获取三年内即将到期的安全生产管理人员培训计划
	 * @param startTime
	 * @param endTime
	 * @param childCids 下属机构的cid
	 * @return
	 */
	List<TrainPlanCompanyInfo> blocWillExpireHseManagerTrainCompaniesByTime(Date startTime, Date endTime, List<Long> childCids);
	
	/**
	 * 根据集团和时间获取三年内即将到期的主要负责人培训计划
	 * @param startTime
	 * @param endTime
	 * @param childCids 下属机构的cid
	 * @return
	 */
	List<TrainPlanCompanyInfo> blocWillExpireMainManagerTrainCompaniesByTime(Date startTime, Date endTime, List<Long> childCids);
	
	/**
  	 * 根据集团获取超一年未培训的主要负责人计划
  	 * @param childCids 下属机构的cid
  	 * @return
  	 */
    List<TrainPlanCompanyInfo> blocExpireMainManagerTrainCompanies(List<Long> childCids);
	
    /**
  	 * 根据集团获取超一年未培训的安全生产管理人员计划
  	 * @param childCids 下属机构的cid
  	 * @return
  	 */
    List<TrainPlanCompanyInfo> blocExpireHseManagerTrainCompanies(List<Long> childCids);
	
    /**
     * 获取所在集团的培训计划统计数量
     * @param blocId 集团id
 	 * @return
     */
    BlocTrainPlanCountInfo getBlocTrainPlanCountInfo(Long blocId);
    
    /**
     * 所有集团的培训计划统计数量列表
     * @param param
     * @param blocInfos
     * @param planParam
     * @return
     */
    PageInfo<BlocTrainPlanCountInfo> blocCompanyTrainCountInfos(JqGridParam param, List<BlocTrainPlanCountInfo> blocInfos, TrainCountParam planParam);

    /**
     * 根据地区，单位属性和行业获取该条件下的加入本年度培训计划的企业数目
     * @param areaId
     * @param attribute
     * @param industry
     * @param year
     * @return
     */
    Integer getTrainPlanCompanyCountByIndustry(Long areaId, Byte attribute, String industry, Integer year);

    /**
     * 根据职业危害程度、地区和企业类型获取符合培训计划的企业数目
     * @param harms
     * @param areaId
     * @param attribute
     * @return
     */
    Integer getTrainPlanCompanyCountByHarms(String harms, Long areaId, Byte attribute);

    /**
     * 根据地区和企业类型获取根据企业规模分布的符合培训计划的企业
     * @param areaId
     * @param attribute
     * @return
     */
    List<TrainPlanCountScaleVo> getTrainPlanCompanyCountByScale(Long areaId, Byte attribute);
    
    /**
     * 根据地区和年份获取相应的培训计划
     * @param jqGridParam
     * @param queryVo
     * @return
     */
    PageInfo<TrainPlanCompanyListVo> getTrainPlanCompanyList(JqGridParam jqGridParam, TrainPlanCountQueryVo queryVo);
    
    /**
     * 联网中小企业培训系统，添加培训信息，推送在线题库
     * @param enterpriseId (联网中小企业系统的企业Id)
     * @param onlineId (联网中小企业系统的培训Id)
     * @param userId (联网中小企业系统的培训发布人Id)
     * @param type (培训类型[1:主要负责人,2:安全生产管理人员,3:特种作业人员,4:特种设备作业人员,5:其他作业人员])
     * @param title  (培训标题)
     * @param content (培训内容)
     * @param year (年份)
     * @return 
     */
    Boolean sendOnlineTrainAddMessage(Long enterpriseId, Long onlineId, Long userId, Byte type, String title, String content, Integer year);
    /**
     * 联网中小企业培训系统，删除添加培训信息
     * @param enterpriseId (联网中小企业系统的企业Id)
     * @param onlineId (联网中小企业系统的培训Id)
     * @param userId (联网中小企业系统的培训发布人Id)
     * @param title  (培训标题)
     * @param content (培训内容)
     * @return 
     */
    Boolean sendOnlineTrainBackMessage(Long enterpriseId, Long onlineId, Long userId, String title, String content);
    
    /**
	 * 根据地区、年份和类型查询符合条件的企业数
	 * @Title: getTrainNumByByAreaAndYear 
	 * @param areaId 地区ID
	 * @param type 类型
	 * @param year 年份
	 * @param state
	 * @return  Integer
	 */
    public Integer getTrainNumByByAreaAndYear(Long areaId,Byte type,Integer year,Byte state);
    
    /**
     *根据地区、年份和类型查询符合条件的企业数
     * @param areaId
     * @param type
     * @param year
     * @param state
     * @return
     */
	public Integer getTrainNumByByAreaAndYear2(Long areaId,Byte type,Integer year,Byte state);

	 /**
	 * 根据地区和类型查询的符合条件的企业数
	 * @Title: getDutyTrainInfo
	 * @param areaIds 地区ID
	 * @param companyType 类型
	 * @param blocCompanyIds
	 * @param year
	 * @return  DutyTrainPlanItem
	 */
	public DutyTrainPlanItem getDutyTrainInfo(Long areaIds,Byte companyType,List<Long> blocCompanyIds,Integer year);
	
	/**
	 * Takes area, company type and year like getDutyTrainInfo, but no list of bloc company ids, so
	 * the result cannot be narrowed to a group. It returns the same DutyTrainPlanItem type, so
	 * callers can use either result in the same place.
	 */
	public DutyTrainPlanItem getDutyTrainInfoByScale(Long areaIds,Byte companyType,Integer year);
	
	/**
	 * 根据地区和类型查询的符合条件的企业数
	 * @Title: getDutyTrainInfoV322
	 * @param areaIds 地区ID
	 * @param companyType 类型
	 * @param blocCompanyIds
	 * @param year
	 * @return  DutyTrainPlanItem
	 */
	public DutyTrainPlanItem getDutyTrainInfoV322(Long areaIds,Byte companyType,List<Long> blocCompanyIds,Integer year);

}
