/*
 * Declares the mapper for TrainBook rows; it adds no statements to those inherited from HSEMapper.
 */
package cn.belrilia.modules.health.dao.work.train;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.train.TrainBook;

public interface TrainBookMapper extends HSEMapper<TrainBook> {}
