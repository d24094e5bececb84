package cn.belrilia.modules.health.service.work.accident;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.accident.EmeAccident;
import cn.belrilia.modules.health.vo.work.accident.AccidentTipVO;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * listDetails is overloaded. The paged form takes cid as a primitive int, so a caller with a Long
 * id must call intValue(). That call throws NullPointerException on null and silently truncates
 * values outside int range.
 */
public interface IEmeAccidentService extends IBaseService<EmeAccident> {

    /**
     * 分页列表
     *
     * @param cid
     * @param record
     * @return
     */
    PageInfo<EmeAccident> listDetails(int cid, EmeAccident record);

    /**
     * 根据id查找对应的完整信息
     *
     * @param id
     * @return
     */
    EmeAccident getDetailById(Long id);

    /**
     * 新增和保存合二为一
     *
     * @param eemeAccident
     */
    EmeAccident insertOrUpdate(EmeAccident eemeAccident, Long cid, Long id);

    /**
     * @param cid
     * @param userId
     */
    void deleteByIds(String ids, Long cid, Long userId);

    /**
     * 不分页，根据条件返回数据
     *
     * @param record
     * @return
     */
    List<EmeAccident> listDetails(EmeAccident record);

    /**
     * 涉事故的列表
     * @param jqGridParam
     * @param record
     * @return
     */
    PageInfo<EmeAccident> getAccidentList(JqGridParam jqGridParam, EmeAccident record);

    /** 根据企业id和当前年份确定该企业在当前次年是否忽略，获取事故再发提示数量
     * @param cid
     * @return
     */
    AccidentTipVO getTips(Long cid);




    List<EmeAccident> listAndFiles(EmeAccident eemeAccident,Map<String,Object> maps);

    void cancelByIds(String ids, Long cid, Long detail);

    List<EmeAccident> exprotList(EmeAccident accident);
}
