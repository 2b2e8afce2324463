// Stand-in for the InstallShield MultiPlatform (ISMP) installer host: a short example that does the
// host's part for the project's wizard beans, so they can run without ISMP.
//
// Usage:
//   java -cp <classes>:<libraries> com.installshield.host.HostExample <beans-file> [wizard args...]
// (windows need a display: xvfb-run -a java ...). The wizard args are the installer's command line
// (Wizard.getCommandLineArgs; "-<option>" also runs a startup bean that answers to that option).
//
// The beans file is plain text, one item a line; blank lines and lines starting with # are skipped:
//   ui awt|console|silent              the user interface (default silent: panels only run execute)
//   log <file>                         the log service's file (default ismp-host.log in the temp folder)
//   registry <root> <key> : <name>=<value>   a value in the in-memory Windows registry (4 = HKLM)
//   software <uid> <version> <location>      an entry of the installed-software registry
//   product <id>                       a product bean known by its properties ($P(id.name));
//                                      the first one also answers $P(name)
//   wizardbean <id>                    a bean of the installer project that uses the toolkit (not in
//                                      this tree), known by its properties ($W(id.name))
//   bean <id> <class> [uninstall]      a bean; the beans run in file order
//     <name>=<value>                   (indented) a property of the bean or product above; for an
//                                      array property each line adds one element. A validator
//                                      takes "field=" and "value=" lines (its field and value).
// As an installer has it, com.ibm.rtpwid.ismp.InitializeToolkitWA (with its buildidFile) comes first
// when the beans use the toolkit: it hands the services to MessageTrace, DGYUtil and DGYFileUtil.
// What runs: every bean's build (as the builder would), the startup beans, then each bean in order:
// an action's execute (with its AWT progress renderer shown under "ui awt"), a product action's
// install (or uninstall), a panel's initialize, createUI, entered and queryExit (then execute when
// queryExit is true; only execute under "ui silent"; the panel stays when entered turned Next off),
// a condition's evaluateTrueCondition, a validator's validate (not under "ui silent"). After each
// bean it prints the result and the bean's own properties; at the end the product beans' properties
// and the Windows registry (keys in lower case). A bean that calls Wizard.exit ends the run with that code.
package com.installshield.host;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.util.LogUtils;
import com.installshield.util.Progress;
import com.installshield.wizard.CommandLineBean;
import com.installshield.wizard.ProgressRenderer;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.awt.AWTProgressRenderer;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.log.LogService;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.wizard.service.system.SystemUtilService;
import com.installshield.wizardx.panels.GenericUserInputPanel;
import com.installshield.wizardx.panels.InputFieldValidator;

import java.awt.Window;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

public class HostExample {

    /** One "bean" or "product" item of the file with its property lines. */
    private static class Item {
        String kind;
        String id;
        String className;
        boolean uninstall;
        final Map<String, List<String>> props = new LinkedHashMap<>();
        Object bean;
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: HostExample <beans-file> [wizard args...]");
            System.exit(2);
        }
        Wizard wizard = run(args[0], Arrays.copyOfRange(args, 1, args.length));
        System.exit(Math.max(wizard.getExitCode(), 0));
    }

    /** Runs the beans file; returns the wizard so its beans and services can be looked at. */
    public static Wizard run(String beansFile, String[] wizardArgs) throws Exception {
        String ui = "silent";
        String logFile = new File(System.getProperty("java.io.tmpdir"), "ismp-host.log").getPath();
        List<Item> items = new ArrayList<>();
        List<String[]> registry = new ArrayList<>();
        List<String[]> software = new ArrayList<>();
        Item current = null;
        for (String raw : Files.readAllLines(Paths.get(beansFile))) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (Character.isWhitespace(raw.charAt(0))) {
                int eq = line.indexOf('=');
                if (current == null || eq < 0) {
                    throw new IOException("property line outside a bean: " + raw);
                }
                current.props.computeIfAbsent(line.substring(0, eq).trim(), k -> new ArrayList<>())
                        .add(line.substring(eq + 1).trim());
                continue;
            }
            String[] w = line.split("\\s+", 4);
            current = null;
            switch (w[0]) {
                case "ui":
                    ui = w[1];
                    break;
                case "log":
                    logFile = line.substring(4).trim();
                    break;
                case "registry": {
                    String rest = line.substring("registry".length()).trim();
                    int sp = rest.indexOf(' ');
                    int colon = rest.indexOf(" : ");
                    int eq = rest.indexOf('=', colon);
                    registry.add(new String[] {rest.substring(0, sp), rest.substring(sp + 1, colon).trim(),
                        rest.substring(colon + 3, eq).trim(), rest.substring(eq + 1).trim()});
                    break;
                }
                case "software":
                    software.add(line.split("\\s+", 4));
                    break;
                case "product":
                case "wizardbean":
                case "bean":
                    current = new Item();
                    current.kind = w[0];
                    current.id = w[1];
                    current.className = w[0].equals("bean") ? w[2] : null;
                    current.uninstall = w.length > 3 && w[3].equals("uninstall");
                    items.add(current);
                    break;
                default:
                    throw new IOException("unknown line: " + raw);
            }
        }

        // the services, the wizard and its user interface
        LogService log = new LogService(logFile);
        LogUtils.setLog(log);
        WizardServices services = new WizardServices();
        services.putService("logService", log);
        services.putService("fileService", new FileService());
        services.putService("systemUtilService", new SystemUtilService());
        services.putService("securityService", new SecurityService());
        Win32RegistryService reg = new Win32RegistryService();
        services.putService("win32RegistryService", reg);
        services.putService("win32Service", new Win32Service());
        ProductService products = new ProductService();
        services.putService("productService", products);
        RegistryService softwareRegistry = new RegistryService();
        services.putService("registryService", softwareRegistry);
        for (String[] r : registry) {
            int root = Integer.parseInt(r[0]);
            if (!reg.keyExists(root, r[1])) {
                reg.createKey(root, "", r[1]);
            }
            reg.setStringValue(root, r[1], r[2], false, r[3]);
        }
        for (String[] s : software) {
            softwareRegistry.register(new SoftwareObject(new SoftwareObjectKey(s[1], new SoftwareVersion(s[2])), s[3]));
        }
        Wizard wizard = new Wizard(services);
        wizard.setCommandLineArgs(wizardArgs);
        wizard.setConsole(ui.equals("console"));
        AWTWizardUI awt = ui.equals("awt") ? new AWTWizardUI("Install") : null;
        wizard.setUI(awt);
        WizardBeanEvent event = new WizardBeanEvent(wizard);

        try {
            // create the beans and set their properties
            boolean rootSet = false;
            for (Item item : items) {
                if (item.kind.equals("product")) {
                    if (!rootSet) {
                        services.setRootProductBean(item.id);
                        rootSet = true;
                    }
                    for (Map.Entry<String, List<String>> p : item.props.entrySet()) {
                        products.setProductBeanProperty("/product.xml", item.id, p.getKey(), p.getValue().get(0));
                    }
                    continue;
                }
                if (item.kind.equals("wizardbean")) {
                    for (Map.Entry<String, List<String>> p : item.props.entrySet()) {
                        services.setWizardBeanProperty(item.id, p.getKey(), p.getValue().get(0));
                    }
                    continue;
                }
                item.bean = Class.forName(item.className).getDeclaredConstructor().newInstance();
                if (item.bean instanceof WizardBean) {
                    WizardBean wb = (WizardBean) item.bean;
                    wb.setBeanId(item.id);
                    wb.setWizard(wizard);
                    wizard.getWizardTree().add(wb);
                } else if (item.bean instanceof WizardBeanCondition) {
                    WizardBean owner = new WizardBean();
                    owner.setWizard(wizard);
                    ((WizardBeanCondition) item.bean).setWizardBean(owner);
                }
                setProperties(item);
            }

            // build, as the installer builder would
            for (Item item : items) {
                if (item.bean instanceof ProductAction) {
                    ((ProductAction) item.bean).build(new ProductBuilderSupport(wizard));
                } else if (item.bean instanceof WizardBean) {
                    ((WizardBean) item.bean).build(new WizardBuilderSupport(wizard));
                }
            }

            // startup beans answer to their command line option
            for (CommandLineBean startup : wizard.getStartupBeans()) {
                String option = "-" + startup.getOption().getName();
                if (Arrays.asList(wizardArgs).contains(option)) {
                    System.out.println("startup " + startup.getClass().getName() + " " + option + " -> "
                            + startup.execute(wizard, wizardArgs));
                }
            }

            // run the beans in order
            for (Item item : items) {
                if (item.bean == null) {
                    continue;
                }
                String result = runBean(item, wizard, event, awt);
                System.out.println("bean " + item.id + " (" + item.className + "): " + result);
                printProperties(item.bean);
                if (wizard.getExitCode() >= 0) {
                    System.out.println("wizard exit " + wizard.getExitCode());
                    break;
                }
            }
            for (Item item : items) {
                if (item.kind.equals("product")) {
                    System.out.println("product " + item.id + ": " + products.getProperties(item.id));
                }
            }
            if (reg.toString().length() > 0) {
                System.out.print("registry:\n" + reg);
            }
        } finally {
            // this run's windows (not those of a run after it) are closed on the event thread, without
            // waiting for it; the shared owner of option dialogs closes itself with its last dialog
            Window[] windows = Arrays.stream(Window.getWindows())
                    .filter(w -> w.isDisplayable() && w != JOptionPane.getRootFrame()).toArray(Window[]::new);
            java.awt.EventQueue.invokeLater(() -> {
                for (Window window : windows) {
                    window.dispose();
                }
            });
        }
        return wizard;
    }

    private static String runBean(Item item, Wizard wizard, WizardBeanEvent event, AWTWizardUI awt) throws Exception {
        Object bean = item.bean;
        if (bean instanceof WizardAction) {
            WizardAction action = (WizardAction) bean;
            ProgressRenderer renderer = awt == null ? null : action.getProgressRendererImpl(AWTProgressRenderer.class);
            if (renderer instanceof AWTProgressRenderer) {
                awt.show(((AWTProgressRenderer) renderer).getComponent());
                renderer.startProgress();
            }
            action.execute(event);
            if (renderer instanceof AWTProgressRenderer) {
                renderer.updateProgress(new Progress(action.getState().getPercentComplete()));
                renderer.endProgress();
            }
            return "execute done";
        } else if (bean instanceof ProductAction) {
            // a failed action is reported, as an installer would, and the run goes on
            try {
                if (item.uninstall) {
                    ((ProductAction) bean).uninstall(new ProductActionSupport());
                    return "uninstall done";
                }
                ((ProductAction) bean).install(new ProductActionSupport());
                return "install done";
            } catch (ProductException e) {
                return (item.uninstall ? "uninstall" : "install") + " failed: " + e.getMessage();
            }
        } else if (bean instanceof WizardPanel) {
            WizardPanel panel = (WizardPanel) bean;
            if (awt == null && !wizard.isConsole()) {
                panel.execute(event);
                return "execute done";
            }
            panel.initialize();
            Method createUI = WizardPanel.class.getDeclaredMethod("createUI", WizardBeanEvent.class);
            createUI.setAccessible(true);
            createUI.invoke(panel, event);
            if (awt != null) {
                awt.show(panel.getComponent());
                awt.getNavigationController().next().setEnabled(true);
            }
            boolean entered = panel.entered(event);
            if (awt != null && !awt.getNavigationController().next().isEnabled()) {
                return "entered " + entered + ", the panel stays (Next disabled)";
            }
            boolean exit = panel.queryExit(event);
            if (exit) {
                panel.execute(event);
            }
            return "entered " + entered + ", queryExit " + exit;
        } else if (bean instanceof WizardBeanCondition) {
            return "evaluateTrueCondition " + ((WizardBeanCondition) bean).evaluateTrueCondition();
        } else if (bean instanceof InputFieldValidator) {
            if (awt == null && !wizard.isConsole()) {
                return "validate not run (ui silent: no panel asks for input)";
            }
            GenericUserInputPanel panel = new GenericUserInputPanel();
            panel.setWizard(wizard);
            List<String> values = item.props.getOrDefault("value", new ArrayList<>());
            String field = item.props.getOrDefault("field", List.of("")).get(0);
            return "validate " + ((InputFieldValidator) bean).validate(values.toArray(new String[0]), field, panel);
        } else if (bean instanceof CommandLineBean) {
            return "execute " + ((CommandLineBean) bean).execute(wizard, wizard.getCommandLineArgs());
        }
        return "nothing to run";
    }

    /**
     * Sets each property line through the bean's write method (from its BeanInfo, else its own
     * get/set methods), converting the text to the property's type.
     */
    private static void setProperties(Item item) throws Exception {
        Map<String, PropertyDescriptor> pds = new LinkedHashMap<>();
        Class<?> c = item.bean.getClass();
        for (PropertyDescriptor pd : Introspector.getBeanInfo(c, Introspector.IGNORE_ALL_BEANINFO).getPropertyDescriptors()) {
            pds.put(pd.getName(), pd);
        }
        for (PropertyDescriptor pd : Introspector.getBeanInfo(c).getPropertyDescriptors()) {
            pds.put(pd.getName(), pd);
        }
        for (Map.Entry<String, List<String>> p : item.props.entrySet()) {
            PropertyDescriptor pd = pds.get(p.getKey());
            if (pd == null || pd.getWriteMethod() == null) {
                if (item.bean instanceof InputFieldValidator) {
                    continue; // "field" and "value" of a validator
                }
                throw new IOException("bean " + item.id + " has no property " + p.getKey());
            }
            Class<?> type = pd.getPropertyType();
            Object value;
            if (type.isArray()) {
                Class<?> part = type.getComponentType();
                value = java.lang.reflect.Array.newInstance(part, p.getValue().size());
                for (int i = 0; i < p.getValue().size(); i++) {
                    java.lang.reflect.Array.set(value, i, convert(p.getValue().get(i), part));
                }
            } else {
                value = convert(p.getValue().get(p.getValue().size() - 1), type);
            }
            pd.getWriteMethod().invoke(item.bean, value);
        }
    }

    private static Object convert(String text, Class<?> type) {
        if (type == String.class || type == Object.class) {
            return text;
        }
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf(text);
        }
        if (type == long.class || type == Long.class) {
            return Long.valueOf(text);
        }
        if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(text);
        }
        PropertyEditor editor = PropertyEditorManager.findEditor(type);
        if (editor == null) {
            throw new IllegalArgumentException("can't set a " + type.getName() + " from text");
        }
        editor.setAsText(text);
        return editor.getValue();
    }

    /** Prints the read-write properties that the bean's own (project) classes declare. */
    private static void printProperties(Object bean) throws Exception {
        for (PropertyDescriptor pd : Introspector.getBeanInfo(bean.getClass(), Introspector.IGNORE_ALL_BEANINFO)
                .getPropertyDescriptors()) {
            Method read = pd.getReadMethod();
            if (read == null || pd.getWriteMethod() == null || read.getDeclaringClass().getName().startsWith("com.installshield.")
                    || read.getDeclaringClass() == Object.class) {
                continue;
            }
            Object v;
            try {
                v = read.invoke(bean);
            } catch (Exception e) {
                continue;
            }
            String text = v != null && v.getClass().isArray()
                    ? Arrays.deepToString(new Object[] {v}).replaceAll("^\\[|\\]$", "") : String.valueOf(v);
            System.out.println("  " + pd.getName() + " = " + text);
        }
    }
}
