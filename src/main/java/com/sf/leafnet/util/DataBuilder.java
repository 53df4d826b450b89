/*
 * Builds a tree of selectable reason names from Android string-array resources, chosen by mode,
 * and collects the other upload fields through chained setters that return the same builder. init
 * must run before setReason, because setReason walks rootNodes to turn a path of chosen names into
 * two-digit indexes. upload then passes every stored field to OldNetDataHelper.uploadDataAndPic
 * with the callback.
 */
package com.sf.leafnet.util;

import android.content.Context;
import android.text.TextUtils;

import com.sf.leafnet.oldnet.R;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 组织手工上报问题上报数据
 */
public class DataBuilder {

    /**
     * 问题上报
     */
    public static final int PROBLEM_OPT_UPLOAD_MODE = 2;
    /**
     * 损坏破损
     */
    public static final int PROBLEM_DAMAGE_UPLOAD_MODE = 3;
    /**
     * 抽查
     */
    public static final int SPOT_CHECK_MODE = 1;
    /**
     *   没有选中模式
     */
    public static final int SPOT_NONE_MODE  = -1;


    /**
     * Resource holding the top-level names for spot-check mode.
     */
    private static final int SPOT_CHECK_RES_ID = R.array.selective_cause_parent;
    private String operatorType;
    private String wayBillNO;
    /**
     * Starts at -1, and upload sends null as the type while it stays -1.
     */
    private int type = SPOT_NONE_MODE;
    private String isOK;
    private List<String> imageIDs;
    private Map<String, String> descs;
    /**
     * Starts empty, so a builder whose mode matched no branch in init yields an empty reason code.
     */
    private List<TreeNode> rootNodes = new ArrayList<>();
    /**
     * Stays null unless setReason receives a non-empty list.
     */
    private String reasons;


    /**
     * A mode other than 1, 2 or 3 returns a builder with no nodes.
     */
    public static DataBuilder init(int mode, Context context) {
        DataBuilder builder = new DataBuilder();
        if(mode == SPOT_CHECK_MODE) { // 抽查初始化
            String[] parents = context.getResources().getStringArray(SPOT_CHECK_RES_ID);
            for (int i = 0; i < parents.length; i++) {
                TreeNode parent = new TreeNode(context, parents[i]);
                // Only the second parent gets children; the other parents keep mChildren null and
                // act as leaves.
                if (i == 1) {
                    parent.loadChildren(R.array.selective_cause_child_refrigerate_disqualification);
                }
                builder.rootNodes.add(parent);
            }
        } else if (mode == PROBLEM_OPT_UPLOAD_MODE){//问题整件事件处理

            String[] array1 = context.getResources().getStringArray(R.array.problem_reason_name);
            for (int i = 0; i < array1.length; i++) {
                TreeNode parent = new TreeNode(context, array1[i]);

                // Parents at index 0, 1 or above 9 get no children.
                switch (i) {
                    case 2:
                        parent.loadChildren(R.array.problem_scene_name_3);
                        break;
                    case 3:
                        parent.loadChildren(R.array.problem_scene_name_4);
                        break;
                    case 4:
                        parent.loadChildren(R.array.problem_scene_name_5);
                        break;
                    case 5:
                        parent.loadChildren(R.array.problem_scene_name_6);

                        // Adds a third level under the third child of the sixth reason, so
                        // problem_scene_name_6 needs at least three non-empty entries or get(2)
                        // throws.
                        parent.mChildren.get(2).loadChildren(R.array.problem_fillers_name);
                        break;
                    case 6:
                        parent.loadChildren(R.array.problem_scene_name_7);
                        break;
                    case 7:
                        parent.loadChildren(R.array.problem_scene_name_8);
                        break;
                    case 8:
                        parent.loadChildren(R.array.problem_scene_name_9);
                        break;
                    case 9:
                        parent.loadChildren(R.array.problem_scene_name_10);
                        break;
                }
                builder.rootNodes.add(parent);
            }
        } else if (mode == PROBLEM_DAMAGE_UPLOAD_MODE) {
            List<TreeNode> treeNodes = buildNode(context);
            builder.rootNodes.addAll(treeNodes);
        }
        return builder;
    }

    /**
     *   构建多层节点树，每层节点共享下一层的子节点列表
     */
    private static List<TreeNode> buildNode(Context context){

        // Each level is a single list that every node of the level above shares as its children,
        // giving five levels: send_type, find_links_name, outer_packing_name, send_goods_name,
        // packing_standard_name. With three names per level this makes 15 nodes but 243 paths. A
        // change to one child list shows under every parent.
        List<TreeNode> cngByUser = loadNodeList(R.array.packing_standard_name,context);
        List<TreeNode> whatYourChoice = loadNodeList(R.array.send_goods_name,context);

        List<TreeNode> localPerson = loadNodeList(R.array.outer_packing_name,context);
        List<TreeNode> byWhatStandard = loadNodeList(R.array.find_links_name,context);

        List<TreeNode> nodes = loadNodeList(R.array.send_type,context);

        // send_type 的子节点为 find_links_name
        for(int i = 0 ; i < nodes.size(); i++){
            nodes.get(i).mChildren = byWhatStandard;
        }

        // find_links_name 的子节点为 outer_packing_name
        for(int i = 0; i<byWhatStandard.size(); i++){
            byWhatStandard.get(i).mChildren = localPerson;
        }

        // outer_packing_name 的子节点为 send_goods_name
        for(int i = 0; i < localPerson.size(); i++){
            localPerson.get(i).mChildren = whatYourChoice;
        }

        // send_goods_name 的子节点为 packing_standard_name
        for(int i = 0; i < whatYourChoice.size(); i++){
            // packing_standard_name nodes keep mChildren null, so setReason stops descending
            // there.
            whatYourChoice.get(i).mChildren = cngByUser;

        }
        return nodes;
    }


    /**
     * Unlike TreeNode.loadChildren, this keeps empty names, so they still take up an index.
     */
    private static List<TreeNode> loadNodeList(int resId,Context context){
        List<TreeNode> result = new ArrayList<>();
        String[] nodeName = context.getResources().getStringArray(resId);
        for(int i = 0; i < nodeName.length; i++){
            TreeNode treeNode = new TreeNode(context,nodeName[i]);
            result.add(treeNode);
        }
        return result;
    }

    /**
     * Keeps the map reference, and makeDescriptions reads it only when upload runs.
     */
    public DataBuilder addDescs(Map<String, String> descs) {
        this.descs = descs;
        return this;
    }

    public DataBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public DataBuilder setOperateType(String operateType) {
        this.operatorType = operateType;
        return this;
    }

    public DataBuilder setImageIDs(List<String> imageIDs) {
        this.imageIDs = imageIDs;
        return this;
    }

    public DataBuilder setIsOK(String isOK) {
        this.isOK = isOK;
        return this;
    }


    /**
     *   将 reasons 按各层节点下标格式化为字符串，每层两位
     */
    public DataBuilder setReason(List<String> reason) {

        // For each name it takes the first node at the current level with an equal name, appends
        // that node's index and descends into its children. A name with no match appends nothing
        // and does not descend, so the next name is searched at the same level. The loop ends when
        // a leaf's null children are reached. Example: ["A","B"] with A at root index 5 and B at
        // index 12 of A's children gives "0512".
        List<TreeNode> tempRootNodes = rootNodes;
        if (reason != null && reason.size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (int i=0; i < reason.size() && tempRootNodes != null; i++){
                for (int j=0; j< tempRootNodes.size(); j++){
                    if (tempRootNodes.get(j) != null && tempRootNodes.get(j).getName() != null) {
                        if (tempRootNodes.get(j).getName().equals(reason.get(i))) {
                            sb.append(formatInt(j));
                            tempRootNodes = tempRootNodes.get(j).mChildren;
                            break;
                        }
                    }
                }
            }
            // A non-empty list with no match stores "", not null.
            reasons = sb.toString();
        }
        return this;
    }


    private String formatInt(int i) {

        // Indexes above 99 are logged and add nothing to the code.
        if (i > 99){
            Log.i("OldNetLog","format integer error. value:" + i);
            return "";
        } else if (i < 10) {
            return "0" + String.valueOf(i);

        } else {
            return String.valueOf(i);
        }
    }


    public static class TreeNode {

        /**
         * Null for leaves; public so that buildNode can assign shared lists directly.
         */
        public List<TreeNode> mChildren;
        private String mName;

        public String getName() {
            return mName;
        }
        private Context context;

        public TreeNode(Context context, String name) {
            // Keeps the application context, not the one passed in.
            this.context = context.getApplicationContext();
            this.mName = name;
        }

        /**
         * Replaces any existing children; blank names are skipped, so child indexes count only
         * non-empty entries.
         */
        public void loadChildren(int childRes) {
            if (context != null) {
                mChildren = new ArrayList<>();
                String[] childName = context.getResources().getStringArray(childRes);
                for (int i = 0; i < childName.length; i++) {
                    if (TextUtils.isEmpty(childName[i])) continue;
                    TreeNode node = new TreeNode(context, childName[i]);
                    mChildren.add(node);
                }
            }
        }

    }

    public DataBuilder setWaybill(String wayBill) {
        this.wayBillNO = wayBill;
        return this;
    }

    public void upload(OldNetDataHelper.IUploadCallBack callBack) {
        OldNetDataHelper helper = new OldNetDataHelper();
        // A type other than -1 is sent as its decimal string, for example 3 becomes "3".
        helper.uploadDataAndPic(wayBillNO, isOK, operatorType, type != -1 ? type + "" : null,
                reasons, makeDescriptions(), imageIDs, callBack);
    }

    /**
     * Joins entries as "key:value" separated by commas in the map's iteration order, for example
     * "a:1,b:2"; a null map gives "".
     */
    private String makeDescriptions() {
        StringBuilder sb = new StringBuilder();
        if (descs != null) {
            for (Map.Entry<String, String> entry : descs.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(sb.toString())) {
                    sb.append(",").append(key).append(":").append(value);
                } else {
                    sb.append(key).append(":").append(value);
                }
            }
        }

        return sb.toString();
    }
}
