/*
 * Holds search criteria as a Lombok @Data bean, which generates its getters and setters. setOrg
 * fills the three org area fields from any object that has a no-argument getSysArea method,
 * reading the area's level, id and name by reflection. Each of the three values is copied on its
 * own, so a missing getter or a wrong type leaves only that one field unchanged.
 */
package cn.belrilia.modules.health.supervise.vo.statistics;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import lombok.Data;

@Data
public class CloseAndPauseCompanySearchVo implements Serializable {
    private Long id;
    private Long cid;
    private String keyword;
    private Byte businessState;

    private Long areaId;
    private Byte areaLevel;
    private String areaInfo;
    private Integer belongType;
    private Byte orgAreaLevel;
    private Long orgAreaId;
    private String orgAreaInfo;

    private Byte isDecCurrentYear;

    /**
     * Copies level, id and name of the given organisation's area (read via reflection) into the org area fields.
     */
    public void setOrg(Object o) {
        if (o != null) {
            try {
                // getMethod returns null when no class in the hierarchy declares the method, so
                // each lookup is skipped instead of throwing.
                Method method = this.getMethod(o, "getSysArea");
                if (method != null) {
                    Object area = method.invoke(o);
                    if (area != null) {
                        method = this.getMethod(area, "getLevel");
                        if (method != null) {
                            Object tmp = method.invoke(area);
                            // A value of any other type, for example an Integer level, is ignored
                            // and the field keeps its previous value.
                            if (tmp != null && (tmp instanceof Byte)) {
                                this.setOrgAreaLevel((Byte) tmp);
                            }
                        }
                        method = this.getMethod(area, "getId");
                        if (method != null) {
                            Object tmp = method.invoke(area);
                            if (tmp != null && (tmp instanceof Long)) {
                                this.setOrgAreaId((Long) tmp);
                            }
                        }
                        method = this.getMethod(area, "getName");
                        if (method != null) {
                            Object tmp = method.invoke(area);
                            if (tmp != null && (tmp instanceof String)) {
                                this.setOrgAreaInfo((String) tmp);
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

    // Looks up a no-arg declared method by name, walking up the class hierarchy
    private Method getMethod(Object entity, String methodStr) {
        Method method = null;
        Class<?> clazz = entity.getClass();
        while (clazz != Object.class) {
            try {
                // Matches only a method with no parameters; a NoSuchMethodException sends the
                // search on to the superclass.
                method = clazz.getDeclaredMethod(methodStr);
                return method;
            } catch (Exception e) {
                clazz = clazz.getSuperclass();
            }
        }
        // Reached only when no class below Object declares the method, so the result is null.
        return method;
    }
}
