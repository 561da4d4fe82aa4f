/*
 * Tests the delay calculator end to end through its real window, one fresh GUI per test created
 * and disposed on the Swing event thread. Each test goes through the private GUI fields, reached
 * by reflection in campo, and works them as a user would: a target button, the frequency, unit,
 * delay and error fields, then the Calcular button. It then compares the generated code in
 * Area_codigo and the ideal cycle, real cycle and error labels with values worked out by hand.
 * Settings chosen with elegir stay in effect for later calcular calls within the same test.
 */
package velvitec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the real window as a user does: fields, choices and the Calcular button. Each expected
 * figure is worked out from the cycle formulas of GUI.java, written beside it.
 */
public class GUITest {

    /**
     * Indices into the optRetardo unit combo box; they assume the order microseconds,
     * milliseconds, seconds.
     */
    private static final int MICROSEGUNDOS = 0, MILISEGUNDOS = 1, SEGUNDOS = 2;

    private GUI gui;

    @Before
    public void abrir() throws Exception {
        // The window is built inside invokeAndWait, so the test does not start until the GUI
        // exists; gui is a field because a lambda cannot assign a local.
        EventQueue.invokeAndWait(() -> gui = new GUI());
    }

    @After
    public void cerrar() throws Exception {
        EventQueue.invokeAndWait(() -> gui.dispose());
    }

    @Test
    public void pic16UnoDosYTresLazos() throws Exception {
        // 4 MHz / 4 = 1 MHz bus, 100 us = 100 cycles; 5 + 3*32 = 101 is the first within 1 %.
        assertEquals(listado("Retardo:", "\tmovlw .32", "\tmovwf aux1", "AuxRetardo:", "\tdecfsz aux1,f",
                "\tgoto AuxRetardo", "\treturn"), calcular("optPIC16", "4", MICROSEGUNDOS, "100", "1"));
        // The error label shows four decimals: (101 - 100) / 100 = 1.0000 %.
        assertResultado("100", "101", "1.0000%");

        // 1000 cycles > 770: j = 1 needs i > 255; j = 2, i = 163 gives 7 + (4 + 489)*2 = 993.
        assertEquals(listado("Retardo:", "\tmovlw .163", "\tmovwf aux1", "\tmovlw .2", "\tmovwf aux2",
                "AuxRetardo:", "\tdecfsz aux1,f", "\tgoto AuxRetardo", "\tmovlw .163", "\tmovwf aux1",
                "\tdecfsz aux2,f", "\tgoto AuxRetardo", "\treturn"),
                calcular("optPIC16", "4", MICROSEGUNDOS, "1000", "1"));
        // (1000 - 993) / 1000 = 0.7000 %, within the 1 % allowed.
        assertResultado("1000", "993", "0.7000%");

        // 1,000,000 cycles > 196,102: k = 6, j = 215, i = 255 gives 9 + (769*215 + 4)*6 = 992,043.
        assertEquals(listado("Retardo:", "\tmovlw .255", "\tmovwf aux1", "\tmovlw .215", "\tmovwf aux2",
                "\tmovlw .6", "\tmovwf aux3", "AuxRetardo:", "\tdecfsz aux1,f", "\tgoto AuxRetardo",
                "\tmovlw .255", "\tmovwf aux1", "\tdecfsz aux2,f", "\tgoto AuxRetardo", "\tmovlw .215",
                "\tmovwf aux2", "\tdecfsz aux3,f", "\tgoto AuxRetardo", "\treturn"),
                calcular("optPIC16", "4", SEGUNDOS, "1", "1"));
        // (1,000,000 - 992,043) / 1,000,000 = 0.7957 %.
        assertResultado("1000000", "992043", "0.7957%");
    }

    @Test
    public void pic18TieneSusPropiosCiclos() throws Exception {
        // 6 + 3*31 = 99 is the first within 1 % of 100 (PIC16 gives 32).
        assertEquals(listado("Retardo:", "\tmovlw .31", "\tmovwf aux1", "AuxRetardo:", "\tdecfsz aux1,f",
                "\tgoto AuxRetardo", "\treturn"), calcular("optPIC18", "4", MICROSEGUNDOS, "100", "1"));
        assertResultado("100", "99", "1.0000%");
    }

    @Test
    public void motorola() throws Exception {
        // 13 + 5*20 = 113.
        assertEquals(listado("Retardo:", "\tmov #20T,aux1", "AuxRetardo:", "\tdbnz aux1,AuxRetardo", "\trts"),
                calcular("optMotorola", "4", MICROSEGUNDOS, "113", "1"));
        assertResultado("113", "113", "0.0000%");
    }

    @Test
    public void dsPICRepeatDoYAnidado() throws Exception {
        // repeat: 8 + 91 = 99.
        assertEquals(listado("Retardo:", "\tmov #91,W0", "\trepeat W0", "\tnop", "\treturn"),
                calcular("optdsPIC", "4", MICROSEGUNDOS, "100", "1"));
        assertResultado("100", "99", "1.0000%");

        // 20000 > 16391, do loop: 10 + 2*9895 = 19800.
        assertEquals(listado("Retardo:", "\tmov #9895,W0", "\tdo W0,AuxRetardo", "\tnop", "AuxRetardo:", "\tnop",
                "\treturn"), calcular("optdsPIC", "4", MILISEGUNDOS, "20", "1"));
        assertResultado("20000", "19800", "1.0000%");

        // 100000 > 32776, nested: j = 6, i = 14138 gives 8 + 14142*7 = 99002.
        assertEquals(listado("Retardo:", "\tmov #6,W0", "\tdo W0,AuxRetardo", "\tmov #14138,W0", "\trepeat W0",
                "\tnop", "AuxRetardo:", "\tnop", "\treturn"), calcular("optdsPIC", "4", MILISEGUNDOS, "100", "1"));
        // (100,000 - 99,002) / 100,000 = 0.9980 %, just under the 1 % limit.
        assertResultado("100000", "99002", "0.9980%");
    }

    @Test
    public void frecuenciaYUnidadesDeTiempo() throws Exception {
        // The steps depend on their order, because each combo choice stays set: 4 MHz clock
        // divided by 4 gives a 1 MHz bus, so 1 ms is 1000 cycles.
        calcular("optPIC16", "4", MILISEGUNDOS, "1", "1");
        assertEquals("1000", etiqueta("Label_ciclos_ideales"));
        elegir("optFrecuencia", 1); // bus: divisor 1
        calcular("optPIC16", "4", MICROSEGUNDOS, "100", "1");
        // With the clock used directly as the bus, 4 MHz times 100 us gives 400 cycles.
        assertEquals("400", etiqueta("Label_ciclos_ideales"));
        elegir("optRangoFrecuencia", 1); // 4 KHz bus
        calcular("optPIC16", "4", SEGUNDOS, "1", "1");
        assertEquals("4000", etiqueta("Label_ciclos_ideales"));
        elegir("optFrecuencia", 0); // 4 KHz clock: 1000 Hz bus
        calcular("optPIC16", "4", SEGUNDOS, "1", "1");
        assertEquals("1000", etiqueta("Label_ciclos_ideales"));
    }

    @Test
    public void nombreDelRetardo() throws Exception {
        // Field updates go through invokeAndWait like every other change to Swing components here.
        EventQueue.invokeAndWait(() -> this.<JTextField>campo("Text_nombre_retardo").setText("Espera"));
        String codigo = calcular("optPIC16", "4", MICROSEGUNDOS, "100", "1");
        // The chosen name replaces Retardo both in the entry label and in the Aux loop label and
        // its goto.
        assertTrue(codigo, codigo.startsWith("Espera:\n") && codigo.contains("\nAuxEspera:\n")
                && codigo.contains("\tgoto AuxEspera\n"));
        EventQueue.invokeAndWait(() -> this.<JTextField>campo("Text_nombre_retardo").setText(""));
        codigo = calcular("optPIC16", "4", MICROSEGUNDOS, "100", "1");
        // An empty name falls back to Retardo.
        assertTrue(codigo, codigo.startsWith("Retardo:\n") && codigo.contains("\tgoto AuxRetardo\n"));
    }

    @Test
    public void valoresIncorrectosYErrorNoLogrado() throws Exception {
        // A frequency that is not a number puts the message in the code area and leaves all three
        // labels blank.
        assertEquals("Digite valores correctos en los campos", calcular("optPIC16", "cuatro", MICROSEGUNDOS, "100", "1"));
        assertResultado("", "", "");

        // 100 s = 10^8 cycles, above every three-loop maximum (PIC16 50,005,584, PIC18 50,070,535,
        // Motorola 83,559,696).
        for (String micro : new String[] {"optPIC16", "optPIC18", "optMotorola"}) {
            // The target name is passed as the assertion message, so a failure shows which target
            // it came from.
            assertEquals(micro, "Error no logrado por favor cambie los valores", calcular(micro, "4", SEGUNDOS, "100", "1"));
        }
        // 100.5 cycles: no whole count matches at 0 %.
        assertEquals("Error no logrado por favor cambie los valores",
                calcular("optPIC16", "4", MICROSEGUNDOS, "100.5", "0"));
        // 300 s = 3*10^8 cycles, above the dsPIC nested maximum of 268,484,616.
        assertEquals("", calcular("optdsPIC", "4", SEGUNDOS, "300", "1"));
        // For dsPIC beyond its range the code area stays empty, with no message; the ideal count
        // is still shown while real cycles and error stay blank.
        assertResultado("300000000", "", "");
    }

    @Test
    public void acercaDe() throws Exception {
        // doClick runs the menu action on the event thread, which adds an Acerca frame to the
        // Escritorio desktop.
        EventQueue.invokeAndWait(() -> this.<AbstractButton>campo("jMenuItem1").doClick());
        Acerca acerca = null;
        // Every desktop component is scanned and the last Acerca found is kept; the test only
        // needs at least one.
        for (Component c : this.<JDesktopPane>campo("Escritorio").getComponents()) {
            if (c instanceof Acerca) {
                acerca = (Acerca) c;
            }
        }
        assertTrue(acerca != null && acerca.isVisible() && acerca.isClosable());
        assertEquals("Acerca de", acerca.getTitle());
    }

    /** Picks the target, fills the fields as a user does and presses Calcular; returns the code. */
    private String calcular(String micro, String frecuencia, int unidad, String retardo, String error)
            throws Exception {
        EventQueue.invokeAndWait(() -> {
            // Each call clicks its target button first, so the cycle formulas used match the
            // chosen microcontroller.
            this.<AbstractButton>campo(micro).doClick();
            this.<JTextField>campo("TextFrecuencia").setText(frecuencia);
            this.<JComboBox<?>>campo("optRetardo").setSelectedIndex(unidad);
            this.<JTextField>campo("TextRetardo").setText(retardo);
            this.<JTextField>campo("TextError").setText(error);
            this.<AbstractButton>campo("BotonCalcular").doClick();
        });
        // The text is read after invokeAndWait returns, so the work done by the Calcular click has
        // already finished.
        return this.<JTextArea>campo("Area_codigo").getText();
    }

    private void elegir(String combo, int indice) throws Exception {
        // Changes a combo box without pressing Calcular; the choice applies to the next calcular
        // call.
        EventQueue.invokeAndWait(() -> this.<JComboBox<?>>campo(combo).setSelectedIndex(indice));
    }

    private void assertResultado(String ideales, String reales, String error) {
        // Labels hold text, so the numbers are compared as strings, with their formatting.
        assertEquals(ideales, etiqueta("Label_ciclos_ideales"));
        assertEquals(reales, etiqueta("Label_ciclos_reales"));
        assertEquals(error, etiqueta("Label_error"));
    }

    private String etiqueta(String nombre) {
        return this.<JLabel>campo(nombre).getText();
    }

    private static String listado(String... lineas) {
        // Every line, including the last, ends with a newline, so the expected text ends with one
        // too.
        return String.join("\n", lineas) + "\n";
    }

    @SuppressWarnings("unchecked")
    private <T> T campo(String nombre) {
        try {
            // Only fields declared in GUI itself are found, so each name passed must match a GUI
            // field exactly.
            Field f = GUI.class.getDeclaredField(nombre);
            f.setAccessible(true);
            // The cast is unchecked; a field of another type fails with ClassCastException where
            // the value is used, not here.
            return (T) f.get(gui);
        } catch (ReflectiveOperationException e) {
            // A missing field turns into a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
    }
}
