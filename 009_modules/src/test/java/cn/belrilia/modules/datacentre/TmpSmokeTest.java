package cn.belrilia.modules.datacentre;

import cn.belrilia.modules.datacentre.dao.*;
import cn.belrilia.modules.datacentre.dao.system.*;
import cn.belrilia.modules.datacentre.dao.system.riskFactors.*;
import cn.belrilia.modules.datacentre.dao.bigdata.*;
import cn.belrilia.modules.datacentre.dao.apps.chemicalsAttr.*;
import cn.belrilia.modules.datacentre.dao.apps.protective.*;
import cn.belrilia.modules.datacentre.dao.apps.wm.*;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import java.lang.reflect.*;
import java.util.*;

class TmpSmokeTest extends DataCentreTest {
    @Autowired ApplicationContext ctx;

    @Test
    void smoke() throws Exception {
        Class<?>[] ms = {CompanyLngLatMapper.class, MicrocomCompanyYcqMapper.class, SysFileMapper.class, SysAreaMapper.class, BigDataLogMapper.class,
            CompanyBaseInfoChangeRecordsMapper.class, ChemicalsAttrMapper.class, HarmFactorMapper.class, SysOperLogMapper.class, DesensitizationFieldMapper.class,
            DesensitizationShowClickRecordMapper.class, MasSmsRecordMapper.class, SysVirtualAreaMapper.class, RoleDefenderRecommendMapper.class, WmRecommendpicMapper.class,
            CompanyDyMapper.class, IndustryMapper.class, CompanyVictimsInfoMapper.class, CompanyStorageMapper.class, CompanySuperviseViewMapper.class,
            CompanySuperviseMapper.class, CompanyMapper.class, OperationFileSlicingMapper.class, SysOperationFileMapper.class, CompanyProposedChangeMapper.class,
            CompanyPlatformAdminMapper.class, OccupationalRiskAttrMapper.class, OccupationalRiskFactorsMapper.class, OccupationalRiskFactorsByPlatformMapper.class};
        for (String t : List.of("big_data_log", "harm_factor", "company_storage", "operation_file_slicing", "sys_industry")) cleanUp("delete from " + t + " where id = -5");
        cleanUp("delete from company_lng_lat_task_log where first_id = -5");
        Set<String> skip = Set.of("initCompanyLngLat", "deleteCompanyCompletely", "updateComMsg", "batchUpdateSupervise");
        for (Class<?> m : ms) {
            Object bean = ctx.getBean(m);
            for (Method x : m.getDeclaredMethods()) {
                if (x.isDefault() || Modifier.isStatic(x.getModifiers()) || skip.contains(x.getName())) continue;
                if (x.getAnnotation(org.apache.ibatis.annotations.Select.class) == null && x.getAnnotation(org.apache.ibatis.annotations.Update.class) == null
                        && x.getAnnotation(org.apache.ibatis.annotations.Insert.class) == null && x.getAnnotation(org.apache.ibatis.annotations.Delete.class) == null) continue;
                Object[] args = new Object[x.getParameterCount()];
                for (int i = 0; i < args.length; i++) args[i] = val(x.getParameterTypes()[i], x.getGenericParameterTypes()[i]);
                try { x.invoke(bean, args); System.out.println("SMOKE OK " + m.getSimpleName() + "." + x.getName()); }
                catch (InvocationTargetException e) { Throwable c = e.getCause(); System.out.println("SMOKE FAIL " + m.getSimpleName() + "." + x.getName() + " :: " + String.valueOf(c).replace('\n', ' ')); }
            }
        }
    }

    static Object val(Class<?> t, Type g) throws Exception {
        if (t == Long.class || t == long.class) return -5L;
        if (t == Integer.class || t == int.class) return 1;
        if (t == Byte.class || t == byte.class) return (byte) 1;
        if (t == Boolean.class || t == boolean.class) return true;
        if (t == String.class) return "x";
        if (t == Date.class) return new Date();
        if (t == java.time.LocalDate.class) return java.time.LocalDate.now();
        if (List.class.isAssignableFrom(t) || Set.class.isAssignableFrom(t)) {
            Type a = ((ParameterizedType) g).getActualTypeArguments()[0];
            Class<?> c = a instanceof Class ? (Class<?>) a : Object.class;
            Object e = val(c, c);
            Collection<Object> l = Set.class.isAssignableFrom(t) ? new HashSet<>() : new ArrayList<>(); l.add(e); return l;
        }
        if (Map.class.isAssignableFrom(t)) { Map<String, Object> m = new HashMap<>(); m.put("recommendIds", new String[]{"1"}); return m; }
        Object o = t.getDeclaredConstructor().newInstance();
        for (Method s : t.getMethods()) {
            if (s.getName().equals("setId") && s.getParameterCount() == 1 && s.getParameterTypes()[0] == Long.class) s.invoke(o, -5L);
            if (s.getName().equals("setCid") && s.getParameterCount() == 1 && s.getParameterTypes()[0] == Long.class) s.invoke(o, -5L);
        }
        return o;
    }
}
