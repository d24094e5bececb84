package cn.belrilia.modules.health.service.litearchive.simple;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.vo.litearchive.TsLiteArchiveVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Both paged queries return PageHelper's PageInfo, with paging taken from the JqGridParam, while
 * tsLiteArchiveVo returns a plain unpaged List for export. The Boolean filters are wrapper types,
 * so callers may pass null. The add and update methods declare throws Exception, so every caller
 * must catch or rethrow a checked exception.
 */
public interface ILiteArchiveSimpleService extends IBaseService<LiteArchive> {

    /**
     * 查询三时及轻简要素档案的部分档案信息，详情,因为带userId
     *
     * @param jqGridParam 分页插件使用
     * @param name        查询的用户名字
     * @param cid         公司ID
     * @param isEnabled   是否在岗
     * @return PageInfo<TsLiteArchiveVo>
     */
    PageInfo<TsLiteArchiveVo> pageTsLiteArchiveVo(JqGridParam jqGridParam, String name, Long cid, Boolean isEnabled);

    /**
     * 档案中心-获取三同时/轻简要素项目档案
     *
     * @param param        分页插件使用插件使用
     * @param name         查询的用户名字
     * @param cid          公司ID
     * @param isEnabled    是否在岗
     * @param isConsistent 三时例外是否一致
     * @return 返回数据
     */
    PageInfo<TsLiteArchiveVo> getTsLiteArchivePage(JqGridParam param, String name, Long cid, Boolean isEnabled, Boolean isConsistent);

    /**
     * 新增三时单一项目档案
     *
     * @param three  三时项目情况对象
     * @param cid    公司ID
     * @param userId 用户ID
     * @throws Exception 异常
     */
    void addThreeArchiveSimple(TsProjectSimple three, Long cid, Long userId) throws Exception;

    /**
     * 更新三时项目情况档案
     *
     * @param sourceThree 三时项目情况对象
     * @param cid         公司ID
     * @throws Exception 异常
     */
    void updateThreeArchiveSimple(TsProjectSimple sourceThree, Long cid) throws Exception;

    /**
     * 导出
     *
     * @param userName
     * @param cid
     * @return
     */
    List<TsLiteArchiveVo> tsLiteArchiveVo(String userName, Long cid);
}
