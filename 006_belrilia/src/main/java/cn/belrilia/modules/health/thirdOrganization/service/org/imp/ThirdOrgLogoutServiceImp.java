/*
 * Records whether an organization is logged out, either for an area or for a bloc (cid). logout
 * and blocLogout each look up the first valid record for their key and set its flag, or create a
 * record when none exists. Area records get cid 0, and bloc records get areaId 0. The remaining
 * methods read valid records: they list those currently logged out or fetch one organization's
 * record.
 */
package cn.belrilia.modules.health.thirdOrganization.service.org.imp;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.thirdOrganization.dao.org.ThirdOrgLogoutMapper;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgLogout;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrgLogoutService;

import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@DubboService
public class ThirdOrgLogoutServiceImp extends BaseServiceImpl<ThirdOrgLogoutMapper, ThirdOrgLogout>
        implements IThirdOrgLogoutService {
    
    @Override
    @Transactional(readOnly = false)
    public synchronized void logout(Long orgId, Long areaId, Boolean logout, Long loginUerId) {
        Example example = new Example(ThirdOrgLogout.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("isValid", true).andEqualTo("orgId", orgId).andEqualTo("areaId", areaId);

        List<ThirdOrgLogout> list = dao.selectByExample(example);
        if (list != null && !list.isEmpty()) {
            // 修改
            ThirdOrgLogout thirdOrgLogout = list.get(0);
            thirdOrgLogout.setLogout(logout);
            // logoutTime is stamped only when logging out; re-enabling keeps the earlier time.
            if (logout) {
                thirdOrgLogout.setLogoutTime(new Date());
            }
            // updateByPrimaryKey writes every column of the loaded row, so fields not changed here
            // are saved as they were read.
            dao.updateByPrimaryKey(thirdOrgLogout);
        } else {
            // 新增
            ThirdOrgLogout thirdOrgLogout = new ThirdOrgLogout();
            thirdOrgLogout.setAreaId(areaId);
            thirdOrgLogout.setOrgId(orgId);
            thirdOrgLogout.setCid(0L);
            thirdOrgLogout.setLogout(logout);
            thirdOrgLogout.setIsValid(true);
            thirdOrgLogout.setCreateBy(loginUerId);
            thirdOrgLogout.setCreateTime(new Date());
            // A new record gets a logoutTime even when logout is false.
            thirdOrgLogout.setLogoutTime(new Date());
            thirdOrgLogout.setUpdateBy(loginUerId);
            thirdOrgLogout.setUpdateTime(new Date());
            thirdOrgLogout.setCid(0L);
            dao.insert(thirdOrgLogout);
        }
    }

    @Override
    public void blocLogout(Long orgId, Long cid, Boolean logout, Long loginUerId) {
        Example example = new Example(ThirdOrgLogout.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("isValid", true).andEqualTo("orgId", orgId).andEqualTo("cid", cid);

        List<ThirdOrgLogout> list = dao.selectByExample(example);
        if (list != null && list.size() != 0) {
            // 修改
            ThirdOrgLogout thirdOrgLogout = list.get(0);
            thirdOrgLogout.setLogout(logout);
            if (logout) {
                thirdOrgLogout.setLogoutTime(new Date());
            }
            dao.updateByPrimaryKey(thirdOrgLogout);
        } else {
            // 新增
            ThirdOrgLogout thirdOrgLogout = new ThirdOrgLogout();
            thirdOrgLogout.setAreaId(0L);
            thirdOrgLogout.setOrgId(orgId);
            thirdOrgLogout.setCid(cid);
            thirdOrgLogout.setLogout(logout);
            thirdOrgLogout.setIsValid(true);
            thirdOrgLogout.setCreateBy(loginUerId);
            thirdOrgLogout.setCreateTime(new Date());
            thirdOrgLogout.setLogoutTime(new Date());
            thirdOrgLogout.setUpdateBy(loginUerId);
            thirdOrgLogout.setUpdateTime(new Date());
            dao.insert(thirdOrgLogout);
        }
    }

    @Override
    public List<ThirdOrgLogout> getAllLogout(Long areaId) {
        Example example = new Example(ThirdOrgLogout.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("isValid", true);
        criteria.andEqualTo("logout", true);
        // With a null areaId the area filter is dropped, so logged-out records of every area are
        // returned, bloc records with areaId 0 included.
        if(areaId!=null){
            criteria.andEqualTo("areaId", areaId);
        }
        return dao.selectByExample(example);
    }

    @Override
    public List<ThirdOrgLogout> getBlocAllLogout(Long cid) {
        Example example = new Example(ThirdOrgLogout.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("isValid", true);
        criteria.andEqualTo("logout", true);
        criteria.andEqualTo("cid", cid);
        return dao.selectByExample(example);
    }

    @Override
    public ThirdOrgLogout getLogout(Long id) {
        Example example = new Example(ThirdOrgLogout.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("isValid", true);
        criteria.andEqualTo("orgId", id);
        List<ThirdOrgLogout> list = dao.selectByExample(example);
        // When no valid record exists, an empty ThirdOrgLogout is returned instead of null, so
        // callers always get an object, possibly with unset fields.
        return (list != null && !list.isEmpty()) ? list.get(0) : new ThirdOrgLogout();
    }
}
