// Part of the backend stand-in (stubs/server): lookups and keeps of the common, handover and sort services that the shell, the monitor tab, cold-chain staff, the new-car load, the OMCS task list, the AOI correction and the container build send.
package server;

import static server.HandoverRoutes.array;
import static server.HandoverRoutes.params;
import static server.HandoverRoutes.text;
import static server.Store.criteria;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Everything answers from what the server holds (collections of {@link Store}) and what it is sent.
 * <ul>
 * <li>Under /iss-common/: checkup/decryptData answers the plain text the backend holds for each
 * value sent in encryptData (comma separated; "encryptedValues": encryptData, decryptData) as
 * decryptDataMap, refusing a value it does not hold.
 * dashboard/exceptionDataSummary answers the exception counts of the department
 * ("exceptionSummaries" by deptCode). warehouseScoreLevelRank/queryScoreLevelRank4Area ranks the
 * combat values ("combatValues", of incMon when sent) of the employees of the area (the users of
 * areaCode), best rank first, each with the user's name (fullName or name) and department.
 * tmDepartmentService/queryRelateDept answers the department ("depts" by deptCode) with its
 * parent, sub and brother departments (by parentDeptCode).</li>
 * <li>Under /iss-handover/, cold-chain staff of a task ("taskEmps": requiredId, notZoneAddr,
 * sceneType, empCode, empName, supplierName): taskEmpInfo/queryEmpListByTask answers them as
 * taskEmpInfoList; queryColdWorkEmpInfo answers a user ("users" by empNum) as the staff record;
 * addEmp2Task adds one to the task; delEmpFromTask takes one off. An unknown employee or one
 * already on the task is refused (410...); one on another task is refused as a weak error
 * (420...) unless skipWeakError or forceAdd is sent. uploadEmpInfo2Scs keeps the task's staff
 * with the containers sent ("taskEmpUploads").</li>
 * <li>New-car load ("newCarTasks", the tasks vehicleService/getLoadVehicleTaskV1 answers):
 * vehicleService/bindDestCodeVehicleCode takes the task sent (its vehicle labels bound to its
 * destinations) in place of the one held and starts its loading (taskStatus 1), refusing an
 * unknown task or a label bound to another task; loadVehicleDelete takes a content off the
 * vehicle it was loaded on ("vehicleContentUploads"), refusing one that is not;
 * finishLoadVehicleTaskV1 ends the loading (taskStatus 2) and answers the task's vehicle labels.</li>
 * <li>highSpeedNet/queryHighSpeedNetList answers the high-speed tasks ("highSpeedTasks") that load
 * or unload at deptCode.</li>
 * <li>Under /iss-pkg/: deptCodeAndDistributeCode/checkDynamicModelCollector answers whether the
 * collector is a dynamic AOI map employee ("dynamicCollectors" by collector);
 * getModelSortCellNo the cell of an AOI area of the org ("aoiAreaCells": orgCode, aoiAreaId,
 * cellNo, fullName, positionName, cellType), refusing an area it does not hold.</li>
 * </ul>
 */
final class ColdStaffNewCarRoutes {

    static final String COMMON = "/iss-common/";
    static final String HANDOVER = "/iss-handover/";
    static final String PKG = "/iss-pkg/";

    private ColdStaffNewCarRoutes() {
    }

    static void register(final StubServer server) {
        final Store store = server.store();
        registerCommon(store, server);
        registerColdStaff(store, server);
        registerNewCar(store, server);
        server.route(HANDOVER + "highSpeedNet/queryHighSpeedNetList", request -> {
            String deptCode = text(params(request), "deptCode");
            JsonArray tasks = new JsonArray();
            for (JsonObject task : store.find("highSpeedTasks", new JsonObject())) {
                if (!deptCode.isEmpty() && (deptCode.equals(text(task, "loadDeptCode")) || deptCode.equals(text(task, "unloadDeptCode")))) {
                    tasks.add(task);
                }
            }
            return Reply.envelopeOk(tasks);
        });
        server.route(PKG + "deptCodeAndDistributeCode/checkDynamicModelCollector", request -> {
            String collector = text(params(request), "collector");
            return collector.isEmpty() ? Reply.envelopeFail(200, "400", "collector is empty")
                    : Reply.envelopeOk(new JsonPrimitive(!held(store, "dynamicCollectors", "collector", collector).isEmpty()));
        });
        server.route(PKG + "deptCodeAndDistributeCode/getModelSortCellNo", request -> {
            JsonObject body = params(request);
            for (JsonObject cell : held(store, "aoiAreaCells", "aoiAreaId", text(body, "aoiAreaId"))) {
                if (text(cell, "orgCode").equals(text(body, "orgCode"))) {
                    return Reply.envelopeOk(cell);
                }
            }
            return Reply.envelopeFail(200, "404", "no cell for AOI area " + text(body, "aoiAreaId"));
        });
    }

    private static void registerCommon(final Store store, StubServer server) {
        server.route(COMMON + "checkup/decryptData", request -> {
            JsonObject map = new JsonObject();
            for (String value : text(params(request), "encryptData").split(",")) {
                List<JsonObject> plain = held(store, "encryptedValues", "encryptData", value.trim());
                if (plain.isEmpty()) {
                    return Reply.envelopeFail(200, "404", "cannot decrypt " + value);
                }
                map.addProperty(value.trim(), text(plain.get(0), "decryptData"));
            }
            JsonObject res = new JsonObject();
            res.add("decryptDataMap", map);
            return Reply.envelopeOk(res);
        });
        server.route(COMMON + "dashboard/exceptionDataSummary", request -> Reply.envelopeOk(
                all(held(store, "exceptionSummaries", "deptCode", text(params(request), "deptCode")))));
        server.route(COMMON + "warehouseScoreLevelRank/queryScoreLevelRank4Area", request -> {
            JsonObject body = params(request);
            List<JsonObject> ranks = new ArrayList<>();
            for (JsonObject user : held(store, "users", "areaCode", text(body, "areaCode"))) {
                for (JsonObject value : held(store, "combatValues", "empCode", text(user, "empNum"))) {
                    if (text(body, "incMon").isEmpty() || text(body, "incMon").equals(text(value, "incMon"))) {
                        JsonObject rank = value.deepCopy();
                        rank.addProperty("empName", name(user));
                        rank.addProperty("deptCode", text(user, "deptCode"));
                        ranks.add(rank);
                    }
                }
            }
            ranks.sort((a, b) -> Double.compare(number(a, "scoreRank"), number(b, "scoreRank")));
            return Reply.envelopeOk(all(ranks));
        });
        server.route(COMMON + "tmDepartmentService/queryRelateDept", request -> {
            String deptCode = text(params(request), "deptCode");
            List<JsonObject> current = held(store, "depts", "deptCode", deptCode);
            if (current.isEmpty()) {
                return Reply.envelopeFail(200, "404", "no department " + deptCode);
            }
            String parent = text(current.get(0), "parentDeptCode");
            List<JsonObject> brothers = held(store, "depts", "parentDeptCode", parent);
            brothers.removeIf(dept -> deptCode.equals(text(dept, "deptCode")));
            List<JsonObject> parents = held(store, "depts", "deptCode", parent);
            JsonObject res = new JsonObject();
            res.add("current", current.get(0));
            res.add("parentDept", parents.isEmpty() ? JsonNull.INSTANCE : parents.get(0));
            res.add("subDeptList", all(held(store, "depts", "parentDeptCode", deptCode)));
            res.add("brotherDeptList", parent.isEmpty() ? new JsonArray() : all(brothers));
            return Reply.envelopeOk(res);
        });
    }

    private static void registerColdStaff(final Store store, StubServer server) {
        server.route(HANDOVER + "taskEmpInfo/queryEmpListByTask", request -> {
            JsonObject res = new JsonObject();
            res.add("taskEmpInfoList", all(staffOf(store, params(request), "")));
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "taskEmpInfo/queryColdWorkEmpInfo", request -> {
            JsonObject body = params(request);
            JsonObject emp = staff(store, text(body, "empCode"));
            if (emp == null) {
                return Reply.envelopeFail(200, "41000001", "no employee " + text(body, "empCode"));
            }
            JsonObject busy = busyElsewhere(store, text(body, "empCode"), "");
            return busy != null && !"true".equals(text(body, "skipWeakError"))
                    ? Reply.envelopeFail(200, "42000001", text(body, "empCode") + " works on task " + text(busy, "requiredId"))
                    : Reply.envelopeOk(emp);
        });
        server.route(HANDOVER + "taskEmpInfo/addEmp2Task", request -> {
            JsonObject body = params(request);
            String empCode = text(body, "empCode");
            JsonObject emp = staff(store, empCode);
            if (emp == null || text(body, "requiredId").isEmpty()) {
                return Reply.envelopeFail(200, "41000001", "no employee " + empCode + " or no task");
            }
            if (!staffOf(store, body, empCode).isEmpty()) {
                return Reply.envelopeFail(200, "41000002", empCode + " is already on the task");
            }
            JsonObject busy = busyElsewhere(store, empCode, text(body, "requiredId"));
            if (busy != null && !"true".equals(text(body, "forceAdd"))) {
                return Reply.envelopeFail(200, "42000001", empCode + " works on task " + text(busy, "requiredId"));
            }
            JsonObject onTask = emp.deepCopy();
            for (String key : new String[]{"requiredId", "notZoneAddr", "sceneType"}) {
                onTask.addProperty(key, text(body, key));
            }
            store.add("taskEmps", onTask);
            return Reply.envelopeOk(emp);
        });
        server.route(HANDOVER + "taskEmpInfo/delEmpFromTask", request -> {
            JsonObject body = params(request);
            List<JsonObject> onTask = staffOf(store, body, text(body, "empCode"));
            if (onTask.isEmpty()) {
                return Reply.envelopeFail(200, "41000003", text(body, "empCode") + " is not on the task");
            }
            onTask.forEach(emp -> store.remove("taskEmps", emp));
            return Reply.envelopeOk(new JsonPrimitive(text(body, "empCode")));
        });
        server.route(HANDOVER + "taskEmpInfo/uploadEmpInfo2Scs", request -> {
            JsonObject body = params(request);
            if (text(body, "requiredId").isEmpty()) {
                return Reply.envelopeFail(200, "400", "requiredId is empty");
            }
            JsonObject upload = body.deepCopy();
            upload.add("taskEmpInfoList", all(staffOf(store, body, "")));
            store.add("taskEmpUploads", upload);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
    }

    private static void registerNewCar(final Store store, StubServer server) {
        server.route(HANDOVER + "vehicleService/bindDestCodeVehicleCode", request -> {
            JsonObject sent = params(request);
            List<JsonObject> held = held(store, "newCarTasks", "requireId", text(sent, "requireId"));
            if (held.isEmpty()) {
                return Reply.envelopeFail(200, "30909023", "no load task " + text(sent, "requireId"));
            }
            for (JsonElement entity : array(sent, "objList")) {
                String label = text(entity.getAsJsonObject(), "vehicleCode");
                for (JsonObject other : store.find("newCarTasks", new JsonObject())) {
                    for (JsonElement bound : array(other, "objList")) {
                        if (!label.isEmpty() && other != held.get(0) && label.equals(text(bound.getAsJsonObject(), "vehicleCode"))) {
                            return Reply.envelopeFail(200, "30909024", "vehicle label " + label + " is bound to task " + text(other, "requireId"));
                        }
                    }
                }
            }
            held.get(0).add("objList", array(sent, "objList").deepCopy());
            held.get(0).addProperty("taskStatus", "1");
            held.get(0).addProperty("loadType", text(sent, "loadType"));
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "vehicleService/loadVehicleDelete", request -> {
            JsonObject body = params(request);
            List<JsonObject> loaded = new ArrayList<>();
            for (JsonObject upload : held(store, "vehicleContentUploads", "contentNo", text(body, "contentNo"))) {
                if (text(upload, "requireId").equals(text(body, "requireId")) && text(upload, "vehicleCode").equals(text(body, "vehicleCode"))) {
                    loaded.add(upload);
                }
            }
            if (loaded.isEmpty()) {
                return Reply.envelopeFail(200, "30909025", text(body, "contentNo") + " is not loaded on " + text(body, "vehicleCode"));
            }
            loaded.forEach(upload -> store.remove("vehicleContentUploads", upload));
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "vehicleService/finishLoadVehicleTaskV1", request -> {
            String requireId = text(params(request), "requireId");
            List<JsonObject> held = held(store, "newCarTasks", "requireId", requireId);
            if (held.isEmpty()) {
                return Reply.envelopeFail(200, "30909023", "no load task " + requireId);
            }
            held.get(0).addProperty("taskStatus", "2");
            JsonArray labels = new JsonArray();
            for (JsonElement entity : array(held.get(0), "objList")) {
                labels.add(text(entity.getAsJsonObject(), "vehicleCode"));
            }
            return Reply.envelopeOk(labels);
        });
    }

    /** The records of collection whose key holds value (none for an empty value). */
    private static List<JsonObject> held(Store store, String collection, String key, String value) {
        List<JsonObject> found = store.find(collection, criteria(key, value));
        found.removeIf(record -> value.isEmpty() || !value.equals(text(record, key)));
        return found;
    }

    /** The staff of the task sent (requiredId, notZoneAddr, sceneType), only empCode when one is named. */
    private static List<JsonObject> staffOf(Store store, JsonObject task, String empCode) {
        List<JsonObject> staff = held(store, "taskEmps", "requiredId", text(task, "requiredId"));
        staff.removeIf(emp -> !text(emp, "notZoneAddr").equals(text(task, "notZoneAddr"))
                || !text(emp, "sceneType").equals(text(task, "sceneType"))
                || (!empCode.isEmpty() && !empCode.equals(text(emp, "empCode"))));
        return staff;
    }

    /** The staff record of a user, null when there is none. */
    private static JsonObject staff(Store store, String empCode) {
        List<JsonObject> users = held(store, "users", "empNum", empCode);
        if (users.isEmpty()) {
            return null;
        }
        JsonObject emp = new JsonObject();
        emp.addProperty("empCode", empCode);
        emp.addProperty("empName", name(users.get(0)));
        emp.addProperty("supplierName", text(users.get(0), "supplierName"));
        return emp;
    }

    /** A user's name: fullName as the sign-in answers it, else name. */
    private static String name(JsonObject user) {
        return text(user, "fullName").isEmpty() ? text(user, "name") : text(user, "fullName");
    }

    /** A task other than requiredId that the employee is on, null when none. */
    private static JsonObject busyElsewhere(Store store, String empCode, String requiredId) {
        for (JsonObject onTask : held(store, "taskEmps", "empCode", empCode)) {
            if (!requiredId.equals(text(onTask, "requiredId"))) {
                return onTask;
            }
        }
        return null;
    }

    private static double number(JsonObject json, String key) {
        try {
            return Double.parseDouble(text(json, key));
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }

    private static JsonArray all(List<JsonObject> records) {
        JsonArray all = new JsonArray();
        records.forEach(all::add);
        return all;
    }
}
