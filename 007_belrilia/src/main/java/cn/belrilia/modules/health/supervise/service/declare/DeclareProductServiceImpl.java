/*
 * Stores the products of each declaration with soft deletion. deleteByDeclareId marks every
 * product of a declaration as invalid instead of removing rows. getDeclareProductListByDecId
 * returns only rows still marked valid, so products deleted this way drop out of reads.
 */
package cn.belrilia.modules.health.supervise.service.declare;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.declare.DeclareProductMapper;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareProduct;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class DeclareProductServiceImpl extends BaseServiceImpl<DeclareProductMapper, DeclareProduct> implements
	IDeclareProductService {

	@Transactional(readOnly = false)
	public void deleteByDeclareId(Long decId) {
	    Example example = new Example(DeclareProduct.class);
	    example.createCriteria().andEqualTo("declareId",decId);
	    // The selective update writes the record's non-null properties to every row matching the
	    // declaration id. Other columns keep their values as long as they stay null on the record.
	    DeclareProduct record = new DeclareProduct();
	    record.setIsValid(false);
	    this.dao.updateByExampleSelective(record, example);
	}

	@Override
	public List<DeclareProduct> getDeclareProductListByDecId(Long decId) {
	    Example example = new Example(DeclareProduct.class);
	    example.createCriteria().andEqualTo("declareId",decId).andEqualTo("isValid", true);
	    return this.dao.selectByExample(example);
	}

}
