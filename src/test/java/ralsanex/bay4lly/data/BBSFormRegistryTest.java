/*
 * Checks that createForm builds a form from its BBS type id, a ModelForm for bbs:model and a
 * BillboardForm for bbs:billboard, and that an unknown id gives null and fails isValidFormType.
 */
package ralsanex.bay4lly.data;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import mchorse.bbs_mod.forms.forms.BillboardForm;
import mchorse.bbs_mod.forms.forms.ModelForm;

import org.junit.jupiter.api.Test;

class BBSFormRegistryTest {

    @Test
    void createsFormsByTypeIdAndRefusesAnUnknownOne() {
        assertInstanceOf(ModelForm.class, BBSFormRegistry.createForm("bbs:model"));
        assertInstanceOf(BillboardForm.class, BBSFormRegistry.createForm("bbs:billboard"));

        assertNull(BBSFormRegistry.createForm("bbs:unknown"));
        assertFalse(BBSFormRegistry.isValidFormType("bbs:unknown"));
    }
}
