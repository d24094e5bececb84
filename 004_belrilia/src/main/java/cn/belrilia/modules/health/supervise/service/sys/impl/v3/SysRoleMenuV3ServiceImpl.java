/*
 * Answers whether a menu is still linked to any role, counting only valid role-menu rows, so
 * soft-deleted links do not count.
 */
package cn.belrilia.modules.health.supervise.service.sys.impl.v3;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.sys.v3.SysRoleMenuV3Mapper;
import cn.belrilia.modules.health.supervise.entity.sys.v3.SysRoleMenuV3;
import cn.belrilia.modules.health.supervise.service.sys.v3.ISysRoleMenuV3Service;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Class-level read-only transaction; the single method here only reads.
 */
@Service
@DubboService
@Transactional(readOnly = true)
@AllArgsConstructor
public class SysRoleMenuV3ServiceImpl extends BaseServiceImpl<SysRoleMenuV3Mapper, SysRoleMenuV3> implements ISysRoleMenuV3Service {

    /**
     * 查询菜单使用数量
     *
     * @param menuId 菜单ID
     * @return 结果
     */
    @Override
    public boolean checkMenuExistRole(Long menuId) {
        Example example = new Example(SysRoleMenuV3.class);
        example.createCriteria()
                .andEqualTo("isValid", true)
                .andEqualTo("menuId", menuId);
        // True as soon as one valid link exists; callers learn only yes or no, not the count.
        return dao.selectCountByExample(example) > 0;
    }
}
