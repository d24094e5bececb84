/*
 * Holds the filter criteria for a company search, with Lombok generating accessors for the fields.
 * The two list setters ignore null or empty lists. setOrg copies an organisation's area level and
 * id into orgAreaLevel and orgAreaId by calling getSysArea, getLevel and getId reflectively, so
 * any object with those no-argument methods can be passed.
 */
package cn.belrilia.modules.health.supervise.vo.company;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class CompanySearchVo implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String name; //企业名称
    private String oldName;
    private String exactName;//精确查询的名称
	private String platformName;
    private Long areaId;    //所属片区ID
    private Long areaCasc;  //所属行政区域
    private Long industryCategory; //国民经济行业类别
    private String industrySearch; //国民经济行业类别查询
    private String	unifiedSocialCc;//统一社会信用代码
    
    private Long scale; //企业规模
    private Long occupationalRiskClassify; //职业病危害程度分类
    private Long registerType;//企业登记类型
    
    private List<Long> includeCds; //包含的行业类别Ids
    
    private List<Long> jurisdictionCids;//行政官员权限管理的企业范围
   
    
    private Date evaluateStartTime; //评价时间
	private Date evaluateEndTime;
    private boolean collectUnExecute; //收款未执行
    
    private List<Long> ignoreCds; //排除的行业类别Ids  
    
    private Byte orgAreaLevel;
    private Long orgAreaId;

    private Byte dataCategory; //数据类别
    private List<Byte> dataCategoryList; //数据类别
    
    private String orderby; //排序
    private Integer month;
    
    
    private Date beginTime;
    private Date endTime;
    
    /**
     * A null or empty list is not stored, so the field keeps null or its earlier value; Lombok
     * skips generating its own setter because this one exists.
     */
    public void setIgnoreCds(List<Long> ignoreCds) {
		if(ignoreCds!=null && ignoreCds.isEmpty()==false){
			this.ignoreCds = ignoreCds;
		}
		
	}
    
    public void setIncludeCds(List<Long> includeCds) {
		if(includeCds!=null && includeCds.isEmpty()==false){
			this.includeCds = includeCds;
		}
	}
    
    /**
     * Each step stops quietly when a method is missing or returns null. A level that is not a
     * Byte, or an id that is not a Long, is skipped. Invocation errors are printed and swallowed,
     * so any field already set stays set.
     */
    public void setOrg(Object org) {
    	if(org!=null){
    		try {
    			Method getSysAreaFun = getMethod(org,"getSysArea");
    			if(getSysAreaFun!=null){
    				Object sysArea = getSysAreaFun.invoke(org);
    				if(sysArea!=null){
    					Method getLevelFun = getMethod(sysArea,"getLevel");
    					if(getLevelFun!=null){
    						Object level = getLevelFun.invoke(sysArea);
    						if(level!=null && level instanceof Byte){
    							this.setOrgAreaLevel((Byte)level);
    						}
    					}
    					
    					Method getIdFun = getMethod(sysArea,"getId");
    					if(getIdFun!=null){
    						Object id = getIdFun.invoke(sysArea);
    						if(id!=null && id instanceof Long){
    							this.setOrgAreaId((Long)id);
    						}
    					}
    				}
    			}
    			
    		} catch (SecurityException e) {
    			e.printStackTrace();
    		} catch (IllegalAccessException e) {
    			e.printStackTrace();
    		} catch (IllegalArgumentException e) {
    			e.printStackTrace();
    		} catch (InvocationTargetException e) {
    			e.printStackTrace();
    		}
    	}
    	
    	
    }
    /**
     * Starts at the runtime class and moves up through its superclasses, calling getDeclaredMethod
     * with no parameters at each level so that inherited methods are found. Object itself is never
     * searched, and null is returned when no class declares the name.
     */
    private Method getMethod(Object entity, String methodStr) {  
		Method method = null;  
    	Class<? extends Object> clazz = entity.getClass();
    	while (!(clazz == Object.class)) {
    		try {
    			method = clazz.getDeclaredMethod(methodStr);
    			break;
    		} catch (Exception e) {
    			clazz = clazz.getSuperclass();
    		} 
    	}
		return method;  
	}
}
