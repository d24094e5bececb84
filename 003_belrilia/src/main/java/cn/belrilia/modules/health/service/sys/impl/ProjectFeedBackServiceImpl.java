/*
 * Manages project feedback records that are soft-deleted through an isValid flag. Lookups and
 * deletes match on project id, type and the valid flag. addFeedBack first invalidates any valid
 * record for the same project and type, then inserts the new one. Other calls list project ids
 * having valid feedback of a type, page feedback by company search criteria, and update a record's
 * status. Read-only transactions are the class default, and the writing methods override it.
 */
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.sys.ProjectFeedBackMapper;
import cn.belrilia.modules.health.entity.sys.ProjectFeedBack;
import cn.belrilia.modules.health.pojo.FeedBackSearchVo;
import cn.belrilia.modules.health.pojo.FeedBackVo;
import cn.belrilia.modules.health.service.sys.IProjectFeedBackService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class ProjectFeedBackServiceImpl extends BaseServiceImpl<ProjectFeedBackMapper, ProjectFeedBack> implements IProjectFeedBackService {

    @Override
    public ProjectFeedBack getFeedBackByIdAndType(Long projectId, Byte type) {
        if (projectId == null) {
            return null;
        }
        // A null projectId returns null. Otherwise the first valid row for the project and type is
        // returned, or null when none match.
        Example example = new Example(ProjectFeedBack.class);
        example.createCriteria()
                .andEqualTo("projectId", projectId)
                .andEqualTo("type", type)
                .andEqualTo("isValid", Global.TRUE);
        List<ProjectFeedBack> list = super.getListByExample(example);
        if (list.size() == 0) {
            return null;
        }
        return list.get(0);
    }

    @Override
    @Transactional(readOnly = false)
    public ProjectFeedBack addFeedBack(ProjectFeedBack data) {
        if(data == null){
            return null;
        }
        // Lookup, soft delete and insert run in one write transaction, so the old valid record is
        // invalidated before the new one is added. A runtime failure in add also rolls back the
        // invalidation.
        ProjectFeedBack feedBack = this.getFeedBackByIdAndType(data.getProjectId(), data.getType());
        if(feedBack != null){
            deleteFeedBack(feedBack.getProjectId(), feedBack.getType());
        }
        return super.add(data);
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteFeedBack(Long projectId,Byte type) {
        // updateByExampleSelective writes only non-null fields of this object, so the single
        // change is isValid set to false, applied to every valid row matching project and type.
        ProjectFeedBack project = new ProjectFeedBack();
        project.setIsValid(Global.FALSE);

        Example example = new Example(ProjectFeedBack.class);
        example.createCriteria()
                .andEqualTo("projectId", projectId)
                .andEqualTo("type", type)
                .andEqualTo("isValid", Global.TRUE);
        dao.updateByExampleSelective(project, example);
    }

    @Override
    public List<Long> queryHaveFeedBackResultCheckIds(Byte type) {
        Example example = new Example(ProjectFeedBack.class);
        example.createCriteria()
                .andEqualTo("type", type)
                .andEqualTo("isValid", Global.TRUE);
        List<ProjectFeedBack> listByExample = super.getListByExample(example);
        // Yields one project id per valid row of the type, so a project with several valid rows
        // appears more than once.
        return listByExample.stream()
                        .map(item -> item.getProjectId())
                        .collect(Collectors.toList());
    }

    @Override
    public PageInfo<FeedBackVo> queryByCompanyAndType(JqGridParam gparam, FeedBackSearchVo searchVo) {
        // startPage applies only to the next query, so the mapper call must follow it directly.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        List<FeedBackVo> list = dao.queryByCompanyAndType(searchVo);
        return new PageInfo<>(list);
    }

    @Override
    @Transactional(readOnly = false)
    public void updateStatus(Integer status, Long id, Long userId) {
        // The mapper takes id before status, unlike this method's parameter order.
        dao.updateStatus(id,status,userId);
    }
}
