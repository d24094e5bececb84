package cn.belrilia.modules.health.mobile.service.workinfo;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 岗位卡片Service
 *
 */
public interface IWorkRoleInfoService extends IBaseService<WorkRoleInfo> {

    /**
     * 获取jqgrid的树形结构
     * @param param
     * @return
     */
    PageInfo<WorkRoleInfo> getWorkRoleInfoListByGridParm(JqGridParam param);

    /**
     * 通过公司查询对应的岗位
     * @param cid 公司id
     * @return  岗位实体类
     */
    List<WorkRoleInfo> getWorkRoleInfosByCid(Long cid);

    /**
     * 通过name 搜索岗位
     * @param name 岗位名称
     * @param cid 公司id
     * @return 岗位实体类
     */
    WorkRoleInfo getWorkRoleInfoByName(String name,Long cid);

    /**
     * 通过name 搜索岗位,模糊查询
     * @param name 岗位名称
     * @param cid 公司id
     * @return 岗位实体类
     */
    List<WorkRoleInfo> getWorkRoleInfosByCidAndSearch(Long cid,String name);
}
