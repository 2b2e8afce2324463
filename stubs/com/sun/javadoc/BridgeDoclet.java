// Stand-in for the old javadoc doclet API (com.sun.javadoc, removed from the JDK in 13): a doclet on
// JDK 17's jdk.javadoc.doclet API that runs an old doclet. It takes the old doclet's class with
// -olddoclet, and the options -d, -beaninfotemplate and -ismpregistrylist, wraps the included
// classes and their block tags in RootDoc, ClassDoc and Tag, and calls the old doclet's
// static start(RootDoc).
//   javadoc -docletpath <classes> -doclet com.sun.javadoc.BridgeDoclet -olddoclet <class> -d <dir> <sources>
package com.sun.javadoc;

import com.sun.source.doctree.BlockTagTree;
import com.sun.source.doctree.DocCommentTree;
import com.sun.source.doctree.DocTree;
import com.sun.source.doctree.UnknownBlockTagTree;
import com.sun.source.util.DocTrees;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.ElementFilter;
import javax.tools.Diagnostic;

import jdk.javadoc.doclet.Doclet;
import jdk.javadoc.doclet.DocletEnvironment;
import jdk.javadoc.doclet.Reporter;

public class BridgeDoclet implements Doclet {

    private Reporter reporter;
    private String oldDoclet;
    /** The options given, in order, each as name then value. */
    private final Map<String, String> given = new LinkedHashMap<String, String>();

    public void init(Locale locale, Reporter reporter) {
        this.reporter = reporter;
    }

    public String getName() {
        return "BridgeDoclet";
    }

    public Set<? extends Option> getSupportedOptions() {
        Set<Option> options = new java.util.LinkedHashSet<Option>();
        options.add(new OneValue("-olddoclet", "class of the old com.sun.javadoc doclet to run", "<class>"));
        options.add(new OneValue("-d", "destination directory", "<directory>"));
        options.add(new OneValue("-beaninfotemplate", "BeanInfo template file", "<file>"));
        options.add(new OneValue("-ismpregistrylist", "file receiving the list of processed classes", "<file>"));
        return options;
    }

    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latest();
    }

    public boolean run(DocletEnvironment env) {
        if (oldDoclet == null) {
            reporter.print(Diagnostic.Kind.ERROR, "-olddoclet <class> is required.");
            return false;
        }
        final DocTrees trees = env.getDocTrees();
        final Map<TypeElement, ClassDoc> docs = new LinkedHashMap<TypeElement, ClassDoc>();
        final Set<? extends Element> included = env.getIncludedElements();
        for (TypeElement type : ElementFilter.typesIn(included)) {
            docs.put(type, new TypeDoc(type, trees, included, docs));
        }
        // The options kept here are only -d, -beaninfotemplate and -ismpregistrylist, one entry
        // per name holding the last value given, whereas the old javadoc's RootDoc.options()
        // listed every option on the command line.
        final String[][] options = new String[given.size()][];
        int i = 0;
        for (Map.Entry<String, String> e : given.entrySet()) {
            options[i++] = new String[] { e.getKey(), e.getValue() };
        }
        RootDoc root = new RootDoc() {
            public ClassDoc[] classes() {
                return docs.values().toArray(new ClassDoc[0]);
            }
            public String[][] options() {
                return options;
            }
            public void printNotice(String msg) {
                reporter.print(Diagnostic.Kind.NOTE, msg);
            }
            public void printError(String msg) {
                reporter.print(Diagnostic.Kind.ERROR, msg);
            }
            public void printWarning(String msg) {
                reporter.print(Diagnostic.Kind.WARNING, msg);
            }
        };
        try {
            java.lang.Class<?> c = java.lang.Class.forName(oldDoclet, true, BridgeDoclet.class.getClassLoader());
            Object ok = c.getMethod("start", RootDoc.class).invoke(null, root);
            return Boolean.TRUE.equals(ok);
        } catch (Exception e) {
            reporter.print(Diagnostic.Kind.ERROR, "Cannot run doclet " + oldDoclet + ": " + e);
            return false;
        }
    }

    /** A class handed to the old doclet. */
    private static class TypeDoc implements ClassDoc {
        private final TypeElement type;
        private final DocTrees trees;
        private final Set<? extends Element> included;
        private final Map<TypeElement, ClassDoc> docs;

        TypeDoc(TypeElement type, DocTrees trees, Set<? extends Element> included, Map<TypeElement, ClassDoc> docs) {
            this.type = type;
            this.trees = trees;
            this.included = included;
            this.docs = docs;
        }

        public String name() {
            String name = type.getSimpleName().toString();
            for (Element e = type.getEnclosingElement(); e instanceof TypeElement; e = e.getEnclosingElement()) {
                name = e.getSimpleName() + "." + name;
            }
            return name;
        }

        public String qualifiedName() {
            return type.getQualifiedName().toString();
        }

        public Tag[] tags() {
            List<Tag> tags = new ArrayList<Tag>();
            DocCommentTree comment = trees.getDocCommentTree(type);
            if (comment != null) {
                for (DocTree t : comment.getBlockTags()) {
                    String name = ((BlockTagTree) t).getTagName();
                    String text;
                    if (t instanceof UnknownBlockTagTree) {
                        text = join(((UnknownBlockTagTree) t).getContent());
                    } else {
                        // a standard tag (@author, @see...): its text after the tag name
                        text = t.toString().trim().substring(name.length() + 1).trim();
                    }
                    // Here kind() is always "@" plus the tag's own name, so an @exception tag has
                    // kind "@exception". In the old javadoc, kind() grouped tags: @exception gave
                    // "@throws" and @link gave "@see".
                    tags.add(new Text("@" + name, text));
                }
            }
            return tags.toArray(new Tag[0]);
        }

        public Tag[] tags(String tagname) {
            List<Tag> tags = new ArrayList<Tag>();
            for (Tag t : tags()) {
                if (t.kind().equals("@" + tagname)) {
                    tags.add(t);
                }
            }
            return tags.toArray(new Tag[0]);
        }

        public ClassDoc[] innerClasses() {
            List<ClassDoc> inner = new ArrayList<ClassDoc>();
            for (TypeElement t : ElementFilter.typesIn(type.getEnclosedElements())) {
                if (included.contains(t) && docs.containsKey(t)) {
                    inner.add(docs.get(t));
                }
            }
            return inner.toArray(new ClassDoc[0]);
        }

        public String toString() {
            return qualifiedName();
        }

        private static String join(List<? extends DocTree> content) {
            StringBuilder sb = new StringBuilder();
            for (DocTree d : content) {
                sb.append(d.toString());
            }
            return sb.toString().trim().replace("\n", System.getProperty("line.separator"));
        }
    }

    /** A block tag handed to the old doclet. */
    private static class Text implements Tag {
        private final String kind;
        private final String text;

        Text(String kind, String text) {
            this.kind = kind;
            this.text = text;
        }

        public String kind() {
            return kind;
        }

        public String text() {
            return text;
        }
    }

    /** An option taking one value. */
    private class OneValue implements Option {
        private final String name;
        private final String description;
        private final String parameters;

        OneValue(String name, String description, String parameters) {
            this.name = name;
            this.description = description;
            this.parameters = parameters;
        }

        public int getArgumentCount() {
            return 1;
        }

        public String getDescription() {
            return description;
        }

        public Option.Kind getKind() {
            return Option.Kind.STANDARD;
        }

        public List<String> getNames() {
            return Arrays.asList(name);
        }

        public String getParameters() {
            return parameters;
        }

        public boolean process(String option, List<String> arguments) {
            if (name.equals("-olddoclet")) {
                oldDoclet = arguments.get(0);
            } else {
                given.put(name, arguments.get(0));
            }
            return true;
        }
    }
}
