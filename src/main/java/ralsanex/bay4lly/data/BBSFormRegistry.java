/*
 * Thin wrapper over the BBS form architect for building forms by type id. When the architect
 * cannot be reached, getFormArchitect logs and returns null, and createForm and isValidFormType
 * then return null or false instead of throwing. The list of type ids is fixed in code and is not
 * read from the architect.
 */
package ralsanex.bay4lly.data;

import ralsanex.bay4lly.CnpcsBBSAddon;

import java.util.ArrayList;
import java.util.List;

import mchorse.bbs_mod.BBSMod;
import mchorse.bbs_mod.forms.FormArchitect;
import mchorse.bbs_mod.forms.forms.BillboardForm;
import mchorse.bbs_mod.forms.forms.Form;
import mchorse.bbs_mod.forms.forms.MobForm;
import mchorse.bbs_mod.forms.forms.ModelForm;
import mchorse.bbs_mod.resources.Link;

public class BBSFormRegistry {

    public static FormArchitect getFormArchitect() {
        try {
            return BBSMod.getForms();
        } catch (Exception e) {
            CnpcsBBSAddon.LOGGER.error("Failed to access BBS FormArchitect", e);
            return null;
        }
    }
    
    /**
     * Parses typeId with Link.create and asks the architect to build it; an error from either step
     * is logged with the id and gives null.
     */
    public static Form createForm(String typeId) {
        FormArchitect architect = getFormArchitect();
        if (architect == null) {
            return null;
        }
        
        try {
            Link id = Link.create(typeId);
            return architect.create(id);
        } catch (Exception e) {
            CnpcsBBSAddon.LOGGER.error("Failed to create form of type: " + typeId, e);
            return null;
        }
    }
    
    /**
     * These constructors do not go through getFormArchitect, so they still return a form when the
     * architect lookup fails.
     */
    public static ModelForm createModelForm() {
        return new ModelForm();
    }
    
    public static BillboardForm createBillboardForm() {
        return new BillboardForm();
    }
    
    public static MobForm createMobForm() {
        return new MobForm();
    }

    /**
     * Builds a new list of ten ids on each call, so a caller may change it freely.
     */
    public static List<String> getFormTypeIds() {
        List<String> types = new ArrayList<>();
        types.add("bbs:model");
        types.add("bbs:billboard");
        types.add("bbs:mob");
        types.add("bbs:block");
        types.add("bbs:item");
        types.add("bbs:label");
        types.add("bbs:particle");
        types.add("bbs:extruded");
        types.add("bbs:trail");
        types.add("bbs:anchor");
        return types;
    }
    
    /**
     * Tests an id by building a form and discarding it. An exception or a null result counts as
     * invalid, and unlike createForm nothing is logged.
     */
    public static boolean isValidFormType(String typeId) {
        FormArchitect architect = getFormArchitect();
        if (architect == null) {
            return false;
        }
        
        try {
            Link id = Link.create(typeId);
            Form form = architect.create(id);
            return form != null;
        } catch (Exception e) {
            return false;
        }
    }
}
