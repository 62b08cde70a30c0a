/*
 * Robolectric unit checks of the rules behind the screens, each calling app code directly with
 * hand-built data: Globals.createListNavigationMenu for the portal buttons,
 * MenuRecyclerViewAdapter.contains for the search, LoginEntity.Card.getValor, and
 * DrawerLayoutEntity.getIconeServicos.
 */
package com.melnevia.guiamdico;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the jobs rest on: the portal's button split, the menu's search match, a card's values
 * and the service icons.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Fills Globals.mDashboard with services numbered from 2001 upwards, so three services get ids
     * 2001 to 2003. It returns the list that createListNavigationMenu builds from them with the
     * given first.
     */
    private static List<DrawerLayoutEntity> buttons(int services, int first) {
        Globals.mDashboard = new LoginEntity.Dashboard();
        Globals.mDashboard.servicosMenu = new ArrayList<>();
        for (int i = 0; i < services; i++) {
            Globals.mDashboard.servicosMenu.add(new LoginEntity.Servicos(2001 + i, 0, "s" + i, 0));
        }
        List<DrawerLayoutEntity> list = new ArrayList<>();
        Globals.createListNavigationMenu((Globals) RuntimeEnvironment.getApplication(), list, first);
        return list;
    }

    @Test
    public void buttonSplitAddsMaisOnlyWhenServicesRemain() {
        // Up to four services become as many buttons; the fourth of four keeps id 2004.
        assertEquals(3, buttons(3, 4).size());
        List<DrawerLayoutEntity> asMany = buttons(4, 4);
        assertEquals(4, asMany.size());
        assertEquals(2004, asMany.get(3).row.id);

        // A fifth service turns the last place into Mais, with id 4 and its own icon, so the list
        // stays at five.
        List<DrawerLayoutEntity> more = buttons(5, 4);
        assertEquals(5, more.size());
        assertEquals(4, more.get(4).row.id);
        assertEquals("Mais", more.get(4).row.nome);
        assertEquals(R.drawable.ic_main_new_mais_opcoes, more.get(4).row.icone);
        assertEquals(R.drawable.ic_main_new_seg_boleto, more.get(0).row.icone);

        // No services give no buttons, not even Mais.
        assertEquals(0, buttons(0, 4).size());
    }

    @Test
    public void searchMatchIgnoresCaseAndAccents() {
        // Matching ignores case and accents on either side; a null text or an empty query does not
        // match.
        assertTrue(MenuRecyclerViewAdapter.contains("Remoção aeromédica", "AEROMEDICA"));
        assertTrue(MenuRecyclerViewAdapter.contains("Guia medico", "médico"));
        assertFalse(MenuRecyclerViewAdapter.contains("Guia médico", "boleto"));
        assertFalse(MenuRecyclerViewAdapter.contains(null, "guia"));
        assertFalse(MenuRecyclerViewAdapter.contains("Guia médico", ""));
    }

    @Test
    public void cardValueIsTheLastMatchOrEmpty() {
        // STATUS appears twice, and getValor returns the later value; an absent key gives an empty
        // string.
        LoginEntity.Card card = new LoginEntity.Card(1, "t", 0, 0, Arrays.asList(
                new LoginEntity.Item("STATUS", "Pendente"), new LoginEntity.Item("DT", "01/01/2026"),
                new LoginEntity.Item("STATUS", "Autorizada")));
        assertEquals("Autorizada", card.getValor("STATUS"));
        assertEquals("", card.getValor("COR"));
    }

    @Test
    public void serviceIconsAreMappedByIdOrZero() {
        assertEquals(R.drawable.ic_main_new_guia_medico, DrawerLayoutEntity.getIconeServicos(DrawerLayoutEntity.ID_GUIA_MEDICO, DrawerLayoutEntity.MENU));
        assertEquals(R.drawable.ic_main_new_guia_medico, DrawerLayoutEntity.getIconeServicos(DrawerLayoutEntity.ID_GUIA_MEDICO_NACIONAL, DrawerLayoutEntity.DASHBOARD));
        // A known id can still map to 0 in the menu context, as an unknown id does.
        assertEquals(0, DrawerLayoutEntity.getIconeServicos(DrawerLayoutEntity.ID_SOLICITACAO_CONSULTA, DrawerLayoutEntity.MENU));
        assertEquals(0, DrawerLayoutEntity.getIconeServicos(9999, DrawerLayoutEntity.MENU));
    }
}
