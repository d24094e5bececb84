package cn.belrilia.modules.health.dao.base.ms;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.ms.MsPohopUploadFile;

/**
 * 职业安全健康―事故管理―预防计划上传图片
 */
public interface MsPohopUploadFileMapper extends HSEMapper<MsPohopUploadFile> {

}
