/*
 * Records that a user has read a notice. addUser counts the valid rows for the user and notice
 * pair and inserts a new row marked as read only when there are none, so calling it repeatedly
 * leaves one valid row.
 */
package cn.belrilia.modules.health.supervise.service.sys.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.sys.SysNoticeUserMapper;
import cn.belrilia.modules.health.supervise.entity.sys.SysNoticeUser;
import cn.belrilia.modules.health.supervise.service.sys.ISysNoticeUserService;

import java.util.Date;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@DubboService
@Transactional(readOnly=true)
public class SysNoticeUserServiceImpl extends BaseServiceImpl<SysNoticeUserMapper, SysNoticeUser> implements ISysNoticeUserService {

	@Override
	@Transactional(readOnly=false)
	public void addUser(Long userId,Long noticeId) {
		Example example = new Example(SysNoticeUser.class);
		example.createCriteria()
				.andEqualTo("isValid", Global.TRUE)
				.andEqualTo("userId", userId)
				.andEqualTo("noticeId",noticeId);
		// The count covers only rows where isValid is TRUE, so a pair whose earlier row is no
		// longer valid gets a fresh row.
		Integer size = dao.selectCountByExample(example);
		if(size == 0) {
			SysNoticeUser user = new SysNoticeUser();
			user.setNoticeId(noticeId);
			user.setIsRead(Global.TRUE);
			user.setUserId(userId);
			// The reader is also stored as the row's creator.
			user.setCreateBy(userId);
			user.setCreateDate(new Date());
			this.add(user);
		}
	}

}
