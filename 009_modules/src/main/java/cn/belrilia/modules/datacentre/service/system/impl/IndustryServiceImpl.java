/*
 * Reads and maintains a tree of industry records, where each row points to its parent by pid and
 * pcode, has a level, keeps code and name columns for levels one to four, and holds an ordering
 * value in sort. Most lookups go through getIndustryList(IndustryModel), which turns the non-null
 * fields of a filter model into criteria on valid rows ordered by sort and copies each entity into
 * a model. Reordering swaps sort values with the nearest sibling under the same pcode, found by
 * getLastIndustry or getNextIndustry. Adding a row fills the level columns from its parent and
 * clears the parent's isLeaf, while deleting recomputes the parent's isLeaf.
 */
package cn.belrilia.modules.datacentre.service.system.impl;

import cn.belrilia.modules.datacentre.dao.system.IndustryMapper;
import cn.belrilia.modules.datacentre.entity.system.Industry;
import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;
import cn.belrilia.modules.datacentre.service.system.IIndustryService;
import cn.belrilia.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.belrilia.exception.ServiceException;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
* @brief 行业实现接口
*/
@Service
@Transactional(readOnly = true)
public class IndustryServiceImpl extends ZYJBaseServiceImpl<IndustryMapper, Industry> implements IIndustryService {

	/**
	 * Only valid rows are returned, and a null filter matches every valid row. The name filter
	 * goes through andLike with no added wildcards, so any % must be in the value itself, or it
	 * acts like an equality match.
	 */
	@Override
	public List<IndustryModel> getIndustryList(IndustryModel industryModel) {
		Example e = new Example(Industry.class);
		e.setOrderByClause("sort asc");
		Example.Criteria criteria = e.createCriteria();
		criteria.andEqualTo("isValid",true); 
		if(industryModel != null) {
			if(industryModel.getId() != null) {
				criteria.andEqualTo("id",industryModel.getId()); 
			}
			
			if(industryModel.getPid() != null){
				criteria.andEqualTo("pid",industryModel.getPid());
			} 
			if(industryModel.getPcode() != null) {
				criteria.andEqualTo("pcode",industryModel.getPcode());
			}
			if(industryModel.getName() != null) {
				criteria.andLike("name",industryModel.getName());
			}
			if(industryModel.getCode() != null) {
				criteria.andEqualTo("code",industryModel.getCode());
			}
			if(industryModel.getSubCode() != null) {
				criteria.andEqualTo("subCode",industryModel.getSubCode());
			}
		}
		// No matches give an empty list, not null, which the single-row lookups below rely on
		// before calling get(0).
		List<Industry> list = dao.selectByExample(e);
		List<IndustryModel> result = new ArrayList<IndustryModel>();
		list.forEach(record -> {
			IndustryModel model = new IndustryModel();
			BeanUtils.copyProperties(record,model);
			result.add(model);
		});
		return result;
	}

	/**
	 * Returns only id, code and name of level-4 rows, since selectProperties limits the selected
	 * columns; the other model fields stay at their defaults. Returns null, not an empty list,
	 * when nothing matches.
	 */
	@Override
	public List<IndustryModel> getIndustryList4(String keyword) {
		Example e = new Example(Industry.class);
		e.setOrderByClause("sort asc");
		e.selectProperties("id", "code", "name");
		Example.Criteria criteria = e.createCriteria();
		criteria.andEqualTo("level", 4); /*四级行业*/
		criteria.andEqualTo("isValid",true);
		if(keyword != null) {
			// e.and adds the keyword group as its own bracket, giving roughly level = 4 AND
			// isValid AND (name LIKE '%kw%' OR code LIKE '%kw%'); for example keyword 01 matches
			// code 0113 as well as any name containing 01.
			e.and(e.createCriteria().orLike("name",  String.format("%s%s%s","%",keyword,"%")).orLike("code",String.format("%s%s%s","%",keyword,"%")));
		}
		
		List<Industry> list = getListByExample(e);
		if (CollectionUtils.isNotEmpty(list)) {
			List<IndustryModel> modelList = list.stream().map(new Function<Industry, IndustryModel>() {
				@Override
				public IndustryModel apply(Industry record) {
					IndustryModel model = new IndustryModel();
					BeanUtils.copyProperties(record, model);
					return model;
				}
			}).collect(Collectors.toList());
			return modelList;
		}
		
		return null;
	}

	/**
	 * Descendants are matched by code prefix, not by pid. With parent code 01, rows coded 01, 0101
	 * and 010203 all match, so the parent itself and every deeper level are included. A null or
	 * unknown parentId drops the prefix filter, leaving only the keyword filter on valid rows.
	 */
	@Override
	public List<IndustryModel> getIndustryChildList(Long parentId,String keyword) {
		Example e = new Example(Industry.class);
		e.setOrderByClause("sort asc");
		Example.Criteria criteria = e.createCriteria();
		criteria.andEqualTo("isValid",true);
		if(parentId != null) {
			Industry parentIndu = getById(parentId); 
			if(parentIndu != null) { 
				String code= parentIndu.getCode();
				criteria.andLike("code", code+"%");
			}
		}

		if(StringUtils.isNotBlank(keyword)){
			criteria.andLike("name", "%" + keyword + "%");
		}
		
		List<Industry> list = dao.selectByExample(e);
		List<IndustryModel> modelList = list.stream().map(new Function<Industry,IndustryModel>() {
			@Override
			public IndustryModel apply(Industry record) {
				IndustryModel model = new IndustryModel();
				BeanUtils.copyProperties(record, model);
				return model;
			}
		}).collect(Collectors.toList());
		return modelList; 
	}
 
	/**
	 * Passes both arguments straight to the mapper with no checks of its own.
	 */
	@Override 
	public List<IndustryModel> getIndustryList(String keyword,final String code) {
		return dao.selectIndustryList(keyword, code);
	}

	@Override
	public List<IndustryModel> getIndustryModelByIds(String ids) {
		// A null or empty mapper result gives an empty list, because CollectionUtils.isNotEmpty is
		// false for both.
		List<Industry> industryList=dao.selectByIds(ids);
		List<IndustryModel> industryModelList=new ArrayList<IndustryModel>();
		if (CollectionUtils.isNotEmpty(industryList)) {
			for (Industry industry:industryList) {
				IndustryModel model=new IndustryModel();
				BeanUtils.copyProperties(industry, model);
				industryModelList.add(model);
			}
		}
		return industryModelList;
	}

	@Override
	public IndustryModel getIndustryModelByName(String induName) {
		Example e=new Example(Industry.class);
		Example.Criteria criteria=e.createCriteria().andEqualTo("isValid", true);
		if (StringUtils.isNotBlank(induName)) {
			criteria.andEqualTo("name",induName);
		}
		List<Industry>industries=dao.selectByExample(e);
		if (CollectionUtils.isNotEmpty(industries)&&industries.size()>0) {
			IndustryModel rst=new IndustryModel();
			BeanUtils.copyProperties(industries.get(0), rst);
			return rst;
		}
		return null;
	}

	/**
	 * Children are matched on pid only; a null parentId leaves that field unset and so returns
	 * every valid row.
	 */
	@Override
	public List<IndustryModel> getIndustryListByPid(Long parentId) {
		IndustryModel industryModel = new IndustryModel();
		industryModel.setPid(parentId);
		return getIndustryList(industryModel);
	}
	
	/**
	 * Matches on pcode only; a null pcode returns every valid row.
	 */
	@Override
	public List<IndustryModel> getIndustryListByPcode(String pcode) {
		IndustryModel industryModel = new IndustryModel();
		industryModel.setPcode(pcode);
		return getIndustryList(industryModel);
	}

	/**
	 * Returns the first valid row whose code equals the argument, by lowest sort, or null; a null
	 * code matches every valid row.
	 */
	@Override
	public IndustryModel getIndustryByCode(String code) {
		IndustryModel industryModel = new IndustryModel();
		industryModel.setCode(code);
		List<IndustryModel> list = getIndustryList(industryModel);
		return list!=null && !list.isEmpty()? list.get(0):null;
	}
	
	/**
	 * Uses the subCode column. The reordering methods below identify the moving row this way, not
	 * by code.
	 */
	@Override
	public IndustryModel getIndustryBySubCode(String code) {
		IndustryModel industryModel = new IndustryModel();
		industryModel.setSubCode(code);
		List<IndustryModel> list = getIndustryList(industryModel);
		return list!=null && !list.isEmpty()? list.get(0):null;
	}

	/**
	 * Queries the code column exactly like getIndustryByCode, so the row returned is the one
	 * carrying the given code.
	 */
	@Override
	public IndustryModel getParentIndustry(String code) {
		IndustryModel industryModel = new IndustryModel();
		industryModel.setCode(code);
		List<IndustryModel> list = getIndustryList(industryModel);
		return list!=null && !list.isEmpty()? list.get(0):null;
	}

	/**
	 * Finds the sibling just before the row with the given subCode. Siblings share its pcode and
	 * are sorted by sort in descending order, and the first with a smaller sort wins. For siblings
	 * at 10, 20 and 30, the row at 30 gives the one at 20, and the row at 10 gives null.
	 */
	@Override
	public IndustryModel getLastIndustry(String code) {
		IndustryModel industryModel = getIndustryBySubCode(code);
		if(industryModel == null){
			return null;
		}
		List<IndustryModel> list = getIndustryListByPcode(industryModel.getPcode());
		if(list!=null && !list.isEmpty()){
			list = list.stream().sorted(Comparator.comparing(IndustryModel::getSort).reversed()).collect(Collectors.toList());
			for (IndustryModel record : list) {
				if(record.getSort()<industryModel.getSort()){
					return record;
				}
			}
			return null;
		}else{
			return null;
		}
	}

	/**
	 * Mirror of getLastIndustry: siblings are sorted in ascending order and the first with a
	 * larger sort wins. For 10, 20 and 30, the row at 10 gives 20, and the row at 30 gives null.
	 */
	@Override
	public IndustryModel getNextIndustry(String code) {
		IndustryModel industryModel = getIndustryBySubCode(code);
		if(industryModel == null){
			return null;
		}
		List<IndustryModel> list = getIndustryListByPcode(industryModel.getPcode());
		if(list!=null && !list.isEmpty()){
			list = list.stream().sorted(Comparator.comparing(IndustryModel::getSort)).collect(Collectors.toList());
			for (IndustryModel record : list) {
				if(record.getSort()>industryModel.getSort()){
					return record;
				}
			}
			return null;
		}else{
			return null;
		}
	}

	/**
	 * Moves a row one place by swapping its sort value with its neighbour. An upOrDwon of zero or
	 * less moves it toward smaller sort, a positive value toward larger. With no neighbour the
	 * method returns without writing.
	 */
	@Transactional(readOnly = false)
	@Override
	public void sortIndustry(String code, Integer upOrDwon, Long adminId) {
		if(code == null){
			throw new ServiceException("行业编码为空！"); 
		}
		if(upOrDwon == null){
			throw new ServiceException("上下移动标志位为空！"); 
		}
		IndustryModel industryModel = getIndustryBySubCode(code);
		if(industryModel == null){
			throw new ServiceException("没有该编码的行业！"); 
		}
		IndustryModel lastIndustryModel = null;
		if(upOrDwon.intValue() <= 0){
			lastIndustryModel = getLastIndustry(code);
		}else{
			lastIndustryModel = getNextIndustry(code);
		}
		if(lastIndustryModel == null) {
			return;
		}
		Long  lastSort = lastIndustryModel.getSort();
		Long  sort = industryModel.getSort();
		
		// Fresh entities carrying only id, sort and audit fields are written. For a row at 30
		// moving up past a neighbour at 20, the neighbour gets 30 and the row gets 20.
		Industry lastIndustry = new Industry();
		lastIndustry.setId(lastIndustryModel.getId());
		lastIndustry.setSort(sort);
		lastIndustry.setUpdateBy(adminId);
		lastIndustry.setUpdateDate(new Date());
		update(lastIndustry);
		
		Industry industry = new Industry();
		industry.setId(industryModel.getId());
		industry.setSort(lastSort);
		industry.setUpdateBy(adminId);
		industry.setUpdateDate(new Date());
		update(industry);
	}

	@Override
	public boolean hasIndustryCode(String code) {
		// Existence is decided by the code column, through getIndustryByCode.
		IndustryModel record = getIndustryByCode(code);
		return record!=null;
	}

	@Transactional(readOnly = false)
	@Override
	public void addIndustry(IndustryModel paramModel, Long adminId) {
		 
		// Code and name are required, and the code must not already exist on a valid row.
		if(paramModel.getCode() == null){
			throw new ServiceException("行业编码为空！");
		}
		
		if(paramModel.getName() == null){
			throw new ServiceException("行业名称为空！");
		}
		
		if(hasIndustryCode(paramModel.getCode())){
			throw new ServiceException("该行业编码已存在！");
		}
		// A pid of 0 with no pcode is replaced by the fixed id 2478, so the new row becomes that
		// row's child.
		if(paramModel.getPid() != null && paramModel.getPid().longValue() == 0 && StringUtils.isEmpty(paramModel.getPcode())){
			paramModel.setPid(2478L);
		}
		
		// Parent lookup order is by pid, then by pcode through getByCode, then the row with id
		// 2478. For example, a null pid with pcode 01 picks the valid row whose code is 01.
		Industry parentIndustry = null;
		if(paramModel.getPid() != null){
			parentIndustry = getById(paramModel.getPid());
		}else if(!StringUtils.isEmpty(paramModel.getPcode())){
			parentIndustry = getByCode(paramModel.getPcode());
		}
		if(parentIndustry == null){
			parentIndustry = getById(2478L);
		}
		
		
		Industry industry = new Industry();
		industry.setCode(paramModel.getCode());
		industry.setName(paramModel.getName());
		industry.setDescription(paramModel.getDescription());
		industry.setPid(parentIndustry.getId());
		industry.setPcode(parentIndustry.getCode());
		// The new row's level is the parent's level plus one.
		Integer level = parentIndustry.getLevel();
		level = level+1;
		industry.setLevel(level);
		
	
		//只处理到四级行业
		if(level == 1){
 			industry.setIndustryCode1(paramModel.getCode()); 
 			industry.setIndustryName1(paramModel.getName());  
		}
		// These checks add up. For level 3, the level >= 2 block copies slot 1 from the parent and
		// puts the new code in slot 2. The level >= 3 block then overwrites slot 2 with the
		// parent's values and puts the new code in slot 3, so only the deepest slot holds the
		// row's own code.
		if(level >= 2){
			industry.setIndustryCode1(parentIndustry.getIndustryCode1());
			industry.setIndustryName1(parentIndustry.getIndustryName1());
			industry.setIndustryCode2(paramModel.getCode());
			industry.setIndustryName2(paramModel.getName());
		}
		if(level >= 3){
			industry.setIndustryCode2(parentIndustry.getIndustryCode2());
			industry.setIndustryName2(parentIndustry.getIndustryName2());
			industry.setIndustryCode3(paramModel.getCode());
			industry.setIndustryName3(paramModel.getName());
		}
		if(level >= 4){
			industry.setIndustryCode3(parentIndustry.getIndustryCode3());
			industry.setIndustryName3(parentIndustry.getIndustryName3());
			industry.setIndustryCode4(paramModel.getCode());
			industry.setIndustryName4(paramModel.getName());
		}

		industry.setCreateBy(adminId);
		industry.setCreateDate(new Date());
		Industry addIndustry = add(industry,adminId);
		
		// After insert, sort is set to the generated id, so a new row sorts after siblings whose
		// sort is lower than that id.
		Industry sortIndustry = new Industry();
		sortIndustry.setId(addIndustry.getId());
		sortIndustry.setSort(addIndustry.getId());
		update(sortIndustry);
		
		// isLeaf uses 1 for a leaf and 0 otherwise, the same values updateIsLeaf writes.
		if(parentIndustry.getIsLeaf() == 1){
			parentIndustry.setIsLeaf(0);
			update(parentIndustry);
		}
		
	}
	
	/**
	 * Returns the entity, not a model, of the first valid row with this code, which addIndustry
	 * uses as a parent.
	 */
	private Industry getByCode(String code) {
		Example e= new Example(Industry.class);
		e.createCriteria().andEqualTo("isValid", true).andEqualTo("code", code);
		List<Industry> list = dao.selectByExample(e);
		return list!=null && !list.isEmpty()?list.get(0):null;
	}

	
	@Transactional(readOnly = false)
	@Override
	public void saveIndustry(IndustryModel paramModel, Long adminId) {
		if(paramModel==null || paramModel.getId()==null){
			throw new ServiceException("id为空！");  
		}
		
		Industry industry=new Industry();
		industry.setId(paramModel.getId());
		industry.setName(paramModel.getName());
		industry.setDescription(paramModel.getDescription());
		industry.setUpdateBy(adminId);
		industry.setUpdateDate(new Date());
		
		update(industry);
		
		Industry childIndustry=new Industry();
		// The row is read after the update to get its level. The new name is then copied into that
		// level's name column on every row sharing its level code; renaming a level-2 row sets
		// industryName2 wherever industryCode2 equals its code, itself included.
		Industry currentIndustry=getById(paramModel.getId());
		Example e = new Example(Industry.class);
		
		Integer  level = currentIndustry.getLevel();
		if(level == 1) {
			e.createCriteria().andEqualTo("industryCode1", currentIndustry.getIndustryCode1());
			childIndustry.setIndustryName1(paramModel.getName());
		}else if(level == 2) {
			e.createCriteria().andEqualTo("industryCode2", currentIndustry.getIndustryCode2());
			childIndustry.setIndustryName2(paramModel.getName());
		}else if(level == 3) {
			e.createCriteria().andEqualTo("industryCode3", currentIndustry.getIndustryCode3());
			childIndustry.setIndustryName3(paramModel.getName());
		}else if(level == 4) {
			e.createCriteria().andEqualTo("industryCode4", currentIndustry.getIndustryCode4());
			childIndustry.setIndustryName4(paramModel.getName());
		}
		
		dao.updateByExampleSelective(childIndustry, e);
	
	}

	@Transactional(readOnly = false)
	@Override
	public void delIndustry(Long industryId, Long adminId) {
		if(industryId==null ){
			throw new ServiceException("四级行业id为空！");  
		}
		// The row is read before deleteById so its pid and level are still available afterwards.
		Industry currentIndustry=getById(industryId);
		deleteById(industryId,adminId);
		
		//更新父级isLeaf
		Industry parentIndustry = getById(currentIndustry.getPid());
		if (parentIndustry != null) {
			updateIsLeaf(parentIndustry.getId());
		}

		Industry childIndustry=new Industry();
		childIndustry.setIsValid(false);
		
		Example e = new Example(Industry.class);
		Integer  level = currentIndustry.getLevel();
		if(level == 1) {
			e.createCriteria().andEqualTo("industryCode1", currentIndustry.getIndustryCode2());
		}else if(level == 2) {
			e.createCriteria().andEqualTo("industryCode2", currentIndustry.getIndustryCode2());
		}else if(level == 3) {
			e.createCriteria().andEqualTo("industryCode3", currentIndustry.getIndustryCode3());
		}else if(level == 4) {
			e.createCriteria().andEqualTo("industryCode4", currentIndustry.getIndustryCode4());
		}
		
	}

	/**
	 * Sets isLeaf to 1 only when no valid row has this id as pid. It never sets it back to 0;
	 * addIndustry does that.
	 */
	private void updateIsLeaf(Long industryId) {
		List<IndustryModel> childIndustryList = getIndustryListByPid(industryId);
		if(childIndustryList!=null && !childIndustryList.isEmpty()){
			return;
		}
		// 没有子行业时标记为叶子节点
		Industry industry = new Industry();
		industry.setId(industryId);
		industry.setIsLeaf(1);
		update(industry);
	}

	@Override
	public void importIndustryList(List<IndustryModel> industryList) {
		// Hands the whole list to the mapper in one call, with no code or duplicate checks here.
		dao.importIndustryList(industryList);
		
	}
}
