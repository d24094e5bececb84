/*
 * Provides read-only lookups over the hazard-factor catalogue as a Dubbo service. Each method
 * checks its input where needed and then makes one query on the mapper. The paged listing depends
 * on PageHelper being set up right before its mapper call. The detail lookup fills in empty value
 * fields before it queries.
 */
package cn.belrilia.modules.datacentre.provider.system.riskFactors;

import cn.belrilia.modules.datacentre.dao.system.riskFactors.OccupationalRiskFactorsByPlatformMapper;
import cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel;
import cn.belrilia.modules.datacentre.model.apps.HarmSeachModel;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmInfoModel;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmInfoSeachModel;
import cn.belrilia.common.util.StringUtils;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import javax.belrilia.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description: 风险因素依赖职卫平台服务实现类
 */
@DubboService(version = "1.0.0")
@Transactional(readOnly = true)
public class RiskFactorsProvideByPlatformServiceImpl implements IRiskFactorsProvideByPlatformService {

  /**
   * Every method here gets its data from this mapper, and each public method makes exactly one
   * select on it.
   */
  @Autowired
  private OccupationalRiskFactorsByPlatformMapper dao;

  /**
   * 获取危害因素列表（分页）（化学有毒物质仅接触容许浓度表）
   *
   * @param seach 查询参数
   * @return
   */
  public PageInfo<HarmModel> getHazardListByHXFC(HarmSeachModel seach) {
    // 确认需要分页查询
    PageHelper.startPage(seach.getPage(), seach.getPageSize());
    // 查询列表
    List<HarmModel> list = this.dao
        .selectHazardListByHXFC(seach.getKeyword(), seach.getInitials());
    // 转换结果集，获得分页相关的参数
    PageInfo<HarmModel> info = new PageInfo<>(list);
    // The total and page counts in PageInfo come from the list PageHelper returned for the query
    // set up just above. No other query may run between startPage and the mapper call, or that
    // query would take the paging instead.
    return info;
  }

  /**
   * 根据类型获取危害列表
   *
   * @param type 类型
   * @return
   */
  public List<HarmModel> getListByType(String type) {
    // An empty type is rejected with a ServiceException before any query runs.
    if (StringUtils.isEmpty(type)) {
      throw new ServiceException("类型为空!");
    }
    return this.dao.selectListByType(type);
  }

  /**
   * 根据首字母和危害因素类型(生物、噪声等)获取对应的危害因素名录
   *
   * @param initials 首字母
   * @param type     具体危害因素类型(生物、噪声等)
   * @return
   */
  public List<HarmModel> getListByInitials(String initials, String type, String keyword) {
    // Nothing is checked here: initials, type and keyword reach the mapper exactly as given, so
    // the mapper query decides how nulls are handled.
    return this.dao.selectListByInitials(initials, type, keyword);
  }

  /**
   * 根据id获取危害因素名录信息
   *
   * @param id id
   * @return
   */
  public HarmModel getModelById(Long id) {
    // A null id fails fast instead of reaching the mapper.
    if (id == null) {
      throw new ServiceException("id为空!");
    }
    return this.dao.selectModelById(id);
  }

  /**
   * 根据id获取危害因素名录信息（包含参考值、容许浓度等信息）
   *
   * @param model typeId和id不能为空
   * @return
   */
  @Override
  public HarmInfoModel getHarmInfoById(HarmInfoSeachModel model) {
    if (model == null) {
      throw new ServiceException("参数为空!");
    }
    // Each of the five empty fields (hxMac, hxTwa, hxStel, fcTwaTotal, fcTwaRespirabel) is set to
    // the literal text "null", not to a Java null, so the mapper always receives a non-empty
    // string for all five. The caller's model object is changed in place.
    if (StringUtils.isEmpty(model.getHxMac())) {
      model.setHxMac("null");
    }
    if (StringUtils.isEmpty(model.getHxTwa())) {
      model.setHxTwa("null");
    }
    if (StringUtils.isEmpty(model.getHxStel())) {
      model.setHxStel("null");
    }
    if (StringUtils.isEmpty(model.getFcTwaTotal())) {
      model.setFcTwaTotal("null");
    }
    if (StringUtils.isEmpty(model.getFcTwaRespirabel())) {
      model.setFcTwaRespirabel("null");
    }
    // Only the model itself is checked for null; the typeId and id named in the Javadoc are not
    // checked here.
    return this.dao.selectHarmInfoById(model);
  }

  /**
   * 根据GBZ2.1-2019或GBZ2.2-2017获取向量有害因素列表
   *
   * @param keyword 具体危害因素(包含:中文名称/化学文摘号)
   * @return
   */
  public List<HarmModel> getListByGBZ(String type, String keyword) {
    // Type and keyword go to the mapper without any check.
    return this.dao.selectListByGBZ(type, keyword);
  }
}
