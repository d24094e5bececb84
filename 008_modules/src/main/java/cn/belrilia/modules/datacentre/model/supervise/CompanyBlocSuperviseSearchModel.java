/*
 * Holds the filter criteria for searching company supervision results and hazard checks, as a
 * serializable bean whose other accessors, equals, hashCode and toString come from Lombok's @Data.
 * Two list setters ignore null or empty input. setOrg accepts any object and reads its getSysArea
 * result through reflection, then that area's getLevel and getId, copying them into orgAreaLevel
 * and orgAreaId without storing the object itself.
 */
package cn.belrilia.modules.datacentre.model.supervise;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 客户监察结果和隐患排查search对象
 */
@Data
public class CompanyBlocSuperviseSearchModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;//单位名称
    private String oldName; //单位曾用名
    private String exactName;//监察结果精确查询

    /**
     * 用户查询名称
     */
    private String nameCode;

    /**
     * 用户从风险平台点击到安执用的时候需要根据风险平台用户名和所在地区进行模糊查询
     */
    private String platformName;
    private Long areaId;//区县(仅搜索时)
    private Long orgId;//当前机构
    private String treePath;//查询当前安执的人员名称过滤使用
    private String queryTreePath;//当前人员管辖部门的treePath(联查辅导员和所属区域镇街过滤时候使用)
    private Long areaCasc;//区县所属镇街
    private Long industryCategory;//大类code
    private List<Long> industryCategoryList;//大类code集合(仅搜索时用户同时选择厂区清单和隐患、效能统计使用)
    private String industryCategoryCode;//行业全称
    private String industrySearch;
    private String unifiedSocialCc;//统一社会信用代码

    private Long scale;//规模(大、中、小型、其他)
    private Long occupationalRiskClassify;//职业健康防范分级
    private Byte businessState;//经营状态（存续；在业；吊销；注销；迁出；撤销；其它）对应classify：yyzt

    private Long registerType;//登记注册类型
    private List<Long> registerTypeList;//登记注册类型集合(隐患页面上使用)

    private Boolean isBest;//云安全分（0-50：无，50-70：差，70-80：一般，80-100：良，100-120；优）
    private List<Long> includeCds;//入网上报在线
    private List<Long> jurisdictionCids;//管辖范围[企业id]
    private Date evaluateStartTime;//时间区间过滤开始
    private Date evaluateEndTime;//时间区间过滤结束
    /**
     * Primitive flag, so it reads false when never set.
     */
    private boolean collectUnExecute;//采集未启动

    /**
     * Initialised to false so its getter returns false rather than null when the caller never sets
     * it.
     */
    private Boolean isChangxx = false;//常识信息库使用

    private List<Long> ignoreCds;//无需上报

    private Byte orgAreaLevel;//当前登录人归属地区
    private Long orgAreaId;//当前登录人归属地区
    private Byte dataCategory;// 数据类别
    private List<Byte> dataCategoryList;// 数据类别列表
    private String orderby;//排序字段

    private Integer month;//检查结果使用

    private Date beginTime;//查询开始时间
    private Date endTime;//查询结束时间

    private Byte searchType;//风险平台点击过移动端查询的字段

    /**
     * 忽略不传
     *
     * @param ignoreCds
     */
    public void setIgnoreCds(List<Long> ignoreCds) {
        // Null or empty input is dropped, so an empty list cannot clear an earlier value: setting
        // [3] and then [] leaves [3], and a never-set list stays null.
        if (null != ignoreCds && !ignoreCds.isEmpty()) {
            this.ignoreCds = ignoreCds;
        }
    }

    /**
     * 忽略不传
     *
     * @param includeCds
     */
    public void setIncludeCds(List<Long> includeCds) {
        // Same rule as setIgnoreCds: setting [5] and then null leaves [5].
        if (null != includeCds && !includeCds.isEmpty()) {
            this.includeCds = includeCds;
        }
    }

    /**
     * 重写org的set方法取对应镇街depth
     *
     * @param org
     */
    public void setOrg(Object org) {
        // A null org leaves orgAreaLevel and orgAreaId untouched.
        if (null != org) {
            try {
                Method method = this.getMethod(org, "getSysArea");
                if (null != method) {
                    Object area = method.invoke(org);
                    if (null != area) {
                        method = this.getMethod(area, "getLevel");
                        if (null != method) {
                            Object obj = method.invoke(area);
                            // Only a Byte result is used, so a level returned as another type,
                            // such as an Integer, is skipped without error.
                            if (null != obj && obj instanceof Byte) {
                                setOrgAreaLevel((Byte) obj);
                            }
                        }

                        // The id lookup runs even when the level lookup found nothing, so the two
                        // fields are filled independently.
                        method = this.getMethod(area, "getId");
                        if (null != method) {
                            Object obj = method.invoke(area);
                            if (null != obj && obj instanceof Long) {
                                setOrgAreaId((Long) obj);
                            }
                        }
                    }
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up a no-argument method by name, starting at the runtime class and walking up the
     * superclasses, stopping before Object. The first class that declares it wins, so a subclass
     * override is found before its parent. Returns null when no class in the chain declares it.
     */
    private Method getMethod(Object entity, String methodStr) {
        Method method = null;
        // 循环向上转型, 获取对象的
        Class<? extends Object> clazz = entity.getClass();
        while (clazz != Object.class) {
            try {
                method = clazz.getDeclaredMethod(methodStr);
                return method;
            } catch (Exception e) {
                //这里啥都不能干...
            }
            // A lookup failure in this class means the search moves on to the parent class.
            clazz = clazz.getSuperclass();
        }
        return method;
    }
}
