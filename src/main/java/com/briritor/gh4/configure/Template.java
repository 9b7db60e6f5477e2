/*
 * Persists per-template options in the template JSON file under the configure directory, keyed
 * first by template name and then by version as a string, for example
 * {"story1":{"3":{"UseCustomActions":true,"Rotates":[...]}}}. getFragment reads the entry for one
 * name and version and returns an empty object when it is absent. Each setter changes one key on
 * that fragment and hands it to setFragment, which attaches it and saves the whole file.
 * Initialize and Rotate arrays are stored as arrays of objects, and reading them gives three
 * defaults for axes 1, 2 and 3 when nothing is saved.
 */
package com.briritor.gh4.configure;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briritor.gh4.story.TemplateManager;
import com.briritor.support.utils.FastJSONUtil;

import java.io.File;

public final class Template{
    private static final File jsonFile=new File(com.briritor.gh4.constant.Module.CONFIGURE_DIR,"template");
    private static final JSONObject jsonObj=FastJSONUtil.load(jsonFile);

    Template(){
    }

    /**
     * The empty objects made here are not attached to jsonObj, so edits to the returned fragment
     * persist only after setFragment is called.
     */
    private synchronized JSONObject getFragment(String name,int version){
        JSONObject fragments=jsonObj.getJSONObject(name);
        if(fragments==null){
            fragments=new JSONObject();
        }
        // The int version becomes a string key, so version 3 is looked up as "3".
        JSONObject fragment=fragments.getJSONObject(version+"");
        if(fragment==null){
            fragment=new JSONObject();
        }
        return fragment;
    }

    private synchronized void setFragment(String name,int version,JSONObject fragment){
        JSONObject fragments=jsonObj.getJSONObject(name);
        if(fragments==null){
            fragments=new JSONObject();
        }
        // Replaces the whole fragment for this version, so callers must pass the fragment they
        // read, with their change applied.
        fragments.put(version+"",fragment);
        // Putting fragments back attaches it to jsonObj when it was newly created above.
        jsonObj.put(name,fragments);
        FastJSONUtil.save(jsonObj,jsonFile);
    }

    public synchronized boolean isUseCustomActions(String name,int version) {
        final Boolean useCustomActions=getFragment(name,version).getBoolean("UseCustomActions");
        return useCustomActions !=null&& useCustomActions;
    }

    public synchronized void setUseCustomActions(String name,int version,boolean useCustomActions) {
        JSONObject fragment=getFragment(name,version);
        fragment.put("UseCustomActions",useCustomActions);
        setFragment(name,version,fragment);
    }

    public synchronized TemplateManager.Item.Video.Source.Initialize[] getInitializes(String name, int version) {
        // Defaults used when nothing is saved: one entry each for axes 1, 2 and 3, all at angle 0.
        TemplateManager.Item.Video.Source.Initialize[] initializes={new TemplateManager.Item.Video.Source.Initialize(), new TemplateManager.Item.Video.Source.Initialize(), new TemplateManager.Item.Video.Source.Initialize()};
        initializes[0].setAxis(1);
        initializes[0].setAngle(0.0f);
        initializes[1].setAxis(2);
        initializes[1].setAngle(0.0f);
        initializes[2].setAxis(3);
        initializes[2].setAngle(0.0f);
        JSONArray array=getFragment(name,version).getJSONArray("Initializes");
        if(array!=null){
            // A saved array replaces the defaults outright, whatever its size. An empty saved
            // array returns zero entries, and [{"Axis":2}] returns one entry with axis 2 and angle
            // 0.
            initializes=new TemplateManager.Item.Video.Source.Initialize[array.size()];
            for(int i=0;i<array.size();++i){
                JSONObject obj=array.getJSONObject(i);
                Integer axis=obj.getInteger("Axis");
                Float angle=obj.getFloat("Angle");
                initializes[i]=new TemplateManager.Item.Video.Source.Initialize();
                initializes[i].setAxis(axis==null?1:axis);
                initializes[i].setAngle(angle==null?0.0f:angle);
            }
        }
        return initializes;
    }

    public synchronized void setInitializes(String name,int version,TemplateManager.Item.Video.Source.Initialize[] initializes){
        JSONArray array=new JSONArray();
        // A null array is saved as an empty one, which getInitializes later reads back as zero
        // entries rather than the three defaults.
        if(initializes!=null){
            for(TemplateManager.Item.Video.Source.Initialize initialize:initializes){
                JSONObject obj=new JSONObject();
                obj.put("Axis",initialize.getAxis());
                obj.put("Angle",initialize.getAngle());
                array.add(obj);
            }
        }
        JSONObject fragment=getFragment(name,version);
        fragment.put("Initializes",array);
        setFragment(name,version,fragment);
    }

    public synchronized TemplateManager.Item.Video.Source.Rotate[] getRotates(String name, int version) {
        // These defaults mirror getInitializes: axes 1, 2 and 3, with offset, angle and duration
        // all 0.
        TemplateManager.Item.Video.Source.Rotate[] rotates={new TemplateManager.Item.Video.Source.Rotate(), new TemplateManager.Item.Video.Source.Rotate(), new TemplateManager.Item.Video.Source.Rotate()};
        rotates[0].setAxis(1);
        rotates[0].setOffset(0.0f);
        rotates[0].setAngle(0.0f);
        rotates[0].setDuration(0.0f);
        rotates[1].setAxis(2);
        rotates[1].setOffset(0.0f);
        rotates[1].setAngle(0.0f);
        rotates[1].setDuration(0.0f);
        rotates[2].setAxis(3);
        rotates[2].setOffset(0.0f);
        rotates[2].setAngle(0.0f);
        rotates[2].setDuration(0.0f);
        JSONArray array=getFragment(name,version).getJSONArray("Rotates");
        if(array!=null){
            rotates=new TemplateManager.Item.Video.Source.Rotate[array.size()];
            for(int i=0;i<array.size();++i){
                JSONObject obj=array.getJSONObject(i);
                Integer axis=obj.getInteger("Axis");
                Float offset=obj.getFloat("Offset");
                Float angle=obj.getFloat("Angle");
                Float duration=obj.getFloat("Duration");
                rotates[i]=new TemplateManager.Item.Video.Source.Rotate();
                // Missing fields fall back to axis 1 and to 0 for offset, angle and duration, so
                // each saved object still yields one Rotate.
                rotates[i].setAxis(axis==null?1:axis);
                rotates[i].setOffset(offset==null?0.0f:offset);
                rotates[i].setAngle(angle==null?0.0f:angle);
                rotates[i].setDuration(duration==null?0.0f:duration);
            }
        }
        return rotates;
    }

    public synchronized void setRotates(String name, int version, TemplateManager.Item.Video.Source.Rotate[] rotates) {
        JSONArray array=new JSONArray();
        // As in setInitializes, a null input saves an empty array, which reads back as zero
        // rotates.
        if(rotates!=null){
            for(TemplateManager.Item.Video.Source.Rotate rotate:rotates){
                JSONObject obj=new JSONObject();
                obj.put("Axis",rotate.getAxis());
                obj.put("Offset",rotate.getOffset());
                obj.put("Angle",rotate.getAngle());
                obj.put("Duration",rotate.getDuration());
                array.add(obj);
            }
        }
        JSONObject fragment=getFragment(name,version);
        fragment.put("Rotates",array);
        setFragment(name,version,fragment);
    }
}
